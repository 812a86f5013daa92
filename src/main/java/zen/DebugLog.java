package zen;

import android.os.Trace;

/** Marks the feed's start-up steps in the system trace (a named section opens and closes). */
public final class DebugLog {
    private static String tag = "Zen";

    private DebugLog() {
    }

    public static void setTag(String value) {
        tag = value;
    }

    public static void start(String section) {
        Trace.beginSection(tag + ":" + section);
    }

    public static void stop(String section) {
        Trace.endSection();
    }

    public static void begin(String section) {
        start(section);
    }

    public static void end(String section) {
        stop(section);
    }

    public static void beginSection(String section) {
        start(section);
    }

    public static void endSection(String section) {
        stop(section);
    }
}
