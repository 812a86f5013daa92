package common;

import android.app.Activity;
import android.content.Intent;

/** Starts a screen from a chat row. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
