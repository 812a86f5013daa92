package com.sysabex.biputil.strings;

import android.content.Context;

/** String helpers over the app's resources. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string resource with its format arguments filled in. */
    public static String format(Context context, int formatRes, Object... args) {
        return context.getString(formatRes, args);
    }
}
