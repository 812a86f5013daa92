package o;

import android.util.Log;

import common.AnalyticsEvent;

/** Analytics of screens and events. No analytics service is linked into this build, so they go to the log. */
public final class CallEventTracker {
    private static final String TAG = "Analytics";

    private CallEventTracker() {
    }

    public static void trackScreen(String screen) {
        Log.i(TAG, "screen " + screen);
    }

    public static void track(AnalyticsEvent event) {
        Log.i(TAG, "event " + event);
    }

    /** An event given by its name. */
    public static void track(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void trackPage(String page) {
        Log.i(TAG, "page " + page);
    }

    /** An event given by its name (the games tab's). */
    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(AnalyticsEvent event) {
        track(event);
    }

    public static void send(CodeRequest event) {
        trackEvent(event);
    }

    public static void post(CodeRequest event) {
        trackEvent(event);
    }

    public static void track(CodeRequest event) {
        trackEvent(event);
    }

    public static void trackEvent(CodeRequest event) {
        Log.i(TAG, "event " + event);
    }
}
