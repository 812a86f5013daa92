package o;

import unnamed.ForegroundState;

/** Whether a started service must show itself: it must while no screen of the app is in the foreground. */
public final class ForegroundUtils {
    private ForegroundUtils() {
    }

    public static boolean isForegroundRequired() {
        return !ForegroundState.getInstance().isInForeground();
    }
}
