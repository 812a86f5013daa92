package o;

import android.os.Build;

import java.util.Collection;

/** Small checks of the app. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
