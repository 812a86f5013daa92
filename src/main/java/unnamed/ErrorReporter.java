package unnamed;

/** Reports a caught error to the app's crash log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        com.sysabex.bip.logger.AppLogger.error("ErrorReporter", "caught", e);
    }
}
