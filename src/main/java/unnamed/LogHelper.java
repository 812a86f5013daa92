package unnamed;

/** The app's log under the short name the contact lists use. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void error(String tag, String message, Throwable e) {
        com.sysabex.bip.logger.AppLogger.error(tag, message, e);
    }
}
