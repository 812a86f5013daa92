package common;

/**
 * The app's log writer under the name this package's imports use; all logging is
 * com.sysabex.bip.logger.AppLogger's. The instance names are redeclared here with this type.
 */
public class AppLogger extends com.sysabex.bip.logger.AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();
    public static final AppLogger Companion = INSTANCE;
    public static final AppLogger instance = INSTANCE;
    public static final AppLogger log = INSTANCE;
    public static final AppLogger logWriter = INSTANCE;
    public static final AppLogger LogWriter = INSTANCE;
    public static final AppLogger Writer = INSTANCE;
    public static final AppLogger writer = INSTANCE;
    public static final AppLogger Default = INSTANCE;
    public static final AppLogger DEFAULT = INSTANCE;
    public static final AppLogger defaultLogger = INSTANCE;
    public static final AppLogger Remote = INSTANCE;

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /** A log line whose message is formatted with the arguments. */
    public void logWithArgs(int target, com.sysabex.biputil.BIPLogSeverity severity, Object tag, Object message, Throwable t,
            Object[] args) {
        String text = String.valueOf(message);
        try {
            text = String.format(text, args);
        } catch (java.util.IllegalFormatException ignored) {
            // the message stays as it is
        }
        log(target, severity, tag, text, t);
    }
}
