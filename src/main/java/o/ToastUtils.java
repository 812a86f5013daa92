package o;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(int resId, Context context, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
