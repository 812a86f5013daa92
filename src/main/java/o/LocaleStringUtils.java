package o;

import android.content.Context;

/** A string resource in the app's language. */
public final class LocaleStringUtils {
    private LocaleStringUtils() {
    }

    public static String resolve(int resId, Context context) {
        return context.getString(resId);
    }
}
