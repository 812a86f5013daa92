package unnamed;

import android.util.Log;

import com.sysabex.bip.logger.AppLogger;

/** Logs throwables that callers catch and do not otherwise handle. */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable t) {
        AppLogger.print(Log.ERROR, new Object[]{"ExceptionLogger", t});
    }

    public static void logException(Throwable t) { log(t); }

    public static void b(Throwable t) { log(t); }

    public static void report(Throwable t) { log(t); }
}
