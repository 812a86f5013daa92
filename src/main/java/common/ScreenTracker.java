package common;

import android.app.Activity;
import android.util.Log;

/** Notes which screen the user is on (to the log; no analytics service is linked into this build). */
public final class ScreenTracker {
    private ScreenTracker() {
    }

    public static void track(Activity activity) {
        Log.i("ScreenTracker", "shown " + activity.getClass().getSimpleName());
    }
}
