package shared;

import android.app.Activity;
import android.content.Intent;

/** Starts the screen or app an intent names. */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
