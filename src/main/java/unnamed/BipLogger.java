package unnamed;

import android.util.Log;

/** Writes the IMOS call traces and the SAAC pages' warnings and errors to the Android log. */
public final class BipLogger {

    private static final String TAG = "BipLogger";

    private BipLogger() {
    }

    public static void log(CharSequence message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(CharSequence message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String tag, String message, Exception error) {
        Log.e(tag, message, error);
    }
}
