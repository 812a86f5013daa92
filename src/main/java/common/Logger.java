package common;

import android.util.Log;

import com.sysabex.bip.logger.AppLogger;

/**
 * Static log calls: (message), (tag, message), (tag, message, throwable), each optionally led by a level
 * int; written to android.util.Log at the priority the method's name gives.
 */
public class Logger {

    /** Level argument that callers pass when they have no particular one. */
    public static final int defaultLevel = 0;
    /** Health-record key for GPS status errors. */
    public static final String GPS_STATUS = "gps_status";

    protected Logger() {
    }

    public static void log(Object... a) { AppLogger.print(Log.INFO, a); }

    /** Records where it is called from (class and method of the caller) in the debug log. */
    public void record() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        AppLogger.print(Log.DEBUG, new Object[]{"record", caller.getClassName() + "." + caller.getMethodName()});
    }
    public static void info(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void i(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void logInfo(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void logMessage(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void logMethod(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void b(Object... a) { AppLogger.print(Log.INFO, a); }
    public static void debug(Object... a) { AppLogger.print(Log.DEBUG, a); }
    public static void d(Object... a) { AppLogger.print(Log.DEBUG, a); }
    public static void dbg(Object... a) { AppLogger.print(Log.DEBUG, a); }
    public static void verbose(Object... a) { AppLogger.print(Log.VERBOSE, a); }
    public static void warn(Object... a) { AppLogger.print(Log.WARN, a); }
    public static void warning(Object... a) { AppLogger.print(Log.WARN, a); }
    public static void w(Object... a) { AppLogger.print(Log.WARN, a); }
    public static void error(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void e(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void a(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void f(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void exception(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void logError(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void logException(Object... a) { AppLogger.print(Log.ERROR, a); }
    public static void logThrowable(Object... a) { AppLogger.print(Log.ERROR, a); }

    /** Reports a caught throwable that the caller does not otherwise handle. */
    public static void report(Throwable t) {
        AppLogger.print(Log.ERROR, new Object[]{t});
    }
}
