package common;

import android.util.Log;

/** The work after a registration, once the profile is loaded. Nothing here needs doing yet beyond noting it. */
public final class PostRegistrationTasks {
    private PostRegistrationTasks() {
    }

    public static void start() {
        Log.i("PostRegistration", "registration finished");
    }
}
