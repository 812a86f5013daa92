package common;

import o.ChatRecord;

/** unnamed.Analytics (the app's analytics events, written to the log) under the name some screens import. */
public final class Analytics {

    private Analytics() {
    }

    public static void track(ChatRecord record) {
        unnamed.Analytics.track(record);
    }

    public static void send(ChatRecord record) {
        unnamed.Analytics.track(record);
    }
}
