package com.sysabex.bip.logger;

import android.util.Log;

import com.sysabex.biputil.BIPLogSeverity;

import kotlin.jvm.functions.Function0;

/**
 * The app's log writer. Callers hand it, in this order and each part optional: a target flag (int), a
 * {@link BIPLogSeverity}, a tag, message parts and a throwable; it writes one line to android.util.Log.
 * The single writer instance is reachable under each name the callers use (INSTANCE, Companion, logWriter ...).
 */
public class AppLogger {

    public static final String DEFAULT_TAG = "Bip";
    /** Target flag for ordinary log lines. */
    public static final int LOG_LEVEL = 0;
    public static final int DEFAULT_LEVEL = 0;
    public static boolean isDebugEnabled = true;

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

    // ---- instance writer ----

    public void log(int target, BIPLogSeverity severity, Object tag, Object message, Throwable t) {
        print(priorityOf(severity, Log.INFO), new Object[]{tag, message, t});
    }

    public void write(int target, BIPLogSeverity severity, Object tag, Object message, Throwable t) {
        log(target, severity, tag, message, t);
    }

    public void logError(Object tag, Object message, Throwable t) {
        print(Log.ERROR, new Object[]{tag, message, t});
    }

    /** logWithArgs under the name the services tabs call it by. */
    public void log(int target, BIPLogSeverity severity, Object tag, Object message, Throwable t, Object[] args) {
        logWithArgs(target, severity, tag, message, t, args);
    }

    /** logWithArgs under the name the certificate task calls it by. */
    public void logFormatted(int target, BIPLogSeverity severity, Object tag, Object message, Throwable t, Object[] args) {
        logWithArgs(target, severity, tag, message, t, args);
    }

    /** A log line whose message is formatted with the arguments. */
    public void logWithArgs(int target, BIPLogSeverity severity, Object tag, Object message, Throwable t, Object[] args) {
        String text = String.valueOf(message);
        try {
            text = String.format(text, args);
        } catch (java.util.IllegalFormatException ignored) {
            // the message stays as it is
        }
        log(target, severity, tag, text, t);
    }

    /** Java's static calls with a tag and a message: more specific than the instance form above. */
    public static void logError(String tag, String message, Throwable t) {
        print(Log.ERROR, new Object[]{tag, message, t});
    }

    // ---- static front ----

    public static void log(Object... args) { print(Log.INFO, args); }
    public static void info(Object... args) { print(Log.INFO, args); }
    public static void i(Object... args) { print(Log.INFO, args); }
    public static void c(Object... args) { print(Log.INFO, args); }
    public static void logInfo(Object... args) { print(Log.INFO, args); }
    public static void releaseLog(Object... args) { print(Log.INFO, args); }
    public static void debug(Object... args) { print(Log.DEBUG, args); }
    public static void d(Object... args) { print(Log.DEBUG, args); }
    public static void logDebug(Object... args) { print(Log.DEBUG, args); }
    public static void verbose(Object... args) { print(Log.VERBOSE, args); }
    public static void v(Object... args) { print(Log.VERBOSE, args); }
    public static void warn(Object... args) { print(Log.WARN, args); }
    public static void warning(Object... args) { print(Log.WARN, args); }
    public static void w(Object... args) { print(Log.WARN, args); }
    public static void error(Object... args) { print(Log.ERROR, args); }
    public static void e(Object... args) { print(Log.ERROR, args); }
    public static void g(Object... args) { print(Log.ERROR, args); }
    public static void logError(Object... args) { print(Log.ERROR, args); }
    public static void logException(Object... args) { print(Log.ERROR, args); }
    public static void logThrowable(Object... args) { print(Log.ERROR, args); }

    public static void recordException(Throwable t) {
        print(Log.ERROR, new Object[]{t});
    }

    /** Warning whose message is built only when written. */
    public static void logw(Object tag, Function0<?> message) {
        print(Log.WARN, new Object[]{tag, message});
    }

    public static void logw(Object tag) {
        print(Log.WARN, new Object[]{tag});
    }

    static int priorityOf(BIPLogSeverity severity, int fallback) {
        if (severity == null) return fallback;
        switch (severity) {
            case VERBOSE: return Log.VERBOSE;
            case DEBUG: return Log.DEBUG;
            case WARNING: return Log.WARN;
            case ERROR: return Log.ERROR;
            case FATAL: return Log.ASSERT;
            default: return Log.INFO;
        }
    }

    /**
     * Writes one line. Leading ints (target flags) are skipped, a leading severity sets the priority,
     * a trailing throwable (or trailing null after tag and message) is appended with its stack trace.
     * With two or more text parts the first is the tag; a lone part is the message under the default tag.
     */
    public static void print(int priority, Object[] args) {
        if (args == null) args = new Object[0];
        int from = 0, to = args.length;
        while (from < to && args[from] instanceof Integer && to - from > 1) from++;
        if (from < to && args[from] instanceof BIPLogSeverity) {
            priority = priorityOf((BIPLogSeverity) args[from], priority);
            from++;
        }
        Throwable t = null;
        if (to > from && args[to - 1] instanceof Throwable) {
            t = (Throwable) args[--to];
        } else if (to - from >= 3 && args[to - 1] == null) {
            to--;
        }
        String tag = DEFAULT_TAG;
        StringBuilder msg = new StringBuilder();
        if (to - from >= 2) {
            tag = String.valueOf(text(args[from++]));
        }
        for (int k = from; k < to; k++) {
            if (msg.length() > 0) msg.append(' ');
            msg.append(text(args[k]));
        }
        if (t != null) {
            if (msg.length() > 0) msg.append('\n');
            msg.append(Log.getStackTraceString(t));
        }
        Log.println(priority, tag, msg.toString());
    }

    private static Object text(Object o) {
        if (o instanceof Function0) {
            return ((Function0<?>) o).invoke();
        }
        return o;
    }
}
