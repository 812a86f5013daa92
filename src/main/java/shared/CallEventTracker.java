package shared;

/** The services tab's analytics calls, handed on to the app's tracker (o.CallEventTracker). */
public final class CallEventTracker {
    private CallEventTracker() {
    }

    public static void logScreenView(String screen) {
        o.CallEventTracker.trackScreen(screen);
    }

    public static void logEvent(String event) {
        o.CallEventTracker.trackEvent(event);
    }
}
