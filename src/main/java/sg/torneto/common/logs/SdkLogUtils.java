package sg.torneto.common.logs;

import android.util.Log;

/** The games SDK's log (the system log, under its own tag). */
public final class SdkLogUtils {
    private static final String TAG = "TgaSdk";

    private SdkLogUtils() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
