package common;

import android.app.Activity;
import android.util.Log;

/** The user's session starts once the profile is saved (what it sets up is not shown by its caller; it is noted). */
public final class UserSessionInitializer {
    private UserSessionInitializer() {
    }

    public static void initialize(Activity activity) {
        Log.i("UserSession", "session started from " + activity.getClass().getSimpleName());
    }
}
