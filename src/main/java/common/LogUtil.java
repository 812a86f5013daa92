package common;

/** [Logger] under the payment consent's name. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void error(Object... parts) {
        Logger.error(parts);
    }

    public static void info(Object... parts) {
        Logger.info(parts);
    }
}
