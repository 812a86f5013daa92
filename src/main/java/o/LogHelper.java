package o;

import android.util.Log;

/** Debug log lines with a value appended. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logBoolean(String message, boolean value, String tag) {
        Log.d(tag, message + value);
    }
}
