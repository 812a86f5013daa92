package unnamed;

import android.util.Log;

/** Writes an error with its exception to the system log. */
public final class LogWriter {
    private LogWriter() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
