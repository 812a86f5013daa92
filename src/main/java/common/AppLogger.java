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
}
