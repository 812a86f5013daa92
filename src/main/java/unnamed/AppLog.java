package unnamed;

import com.sysabex.bip.logger.AppLogger;

/** The older location screen's log calls, written to the app's log. */
public final class AppLog {
    private AppLog() {
    }

    public static void e(String tag, Throwable error) {
        AppLogger.e(tag, error);
    }

    public static void e(String tag, String message, Throwable error) {
        AppLogger.e(tag, message, error);
    }

    public static void w(String message) {
        AppLogger.w(message);
    }
}
