package unnamed;

import android.util.Log;

/** Writes the IMOS call traces to the Android log under the tag "BipLogger". */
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
}
