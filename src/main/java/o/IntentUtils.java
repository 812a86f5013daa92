package o;

import android.content.Intent;

/** Intent helpers of the main screen. */
public final class IntentUtils {
    /** A tab page opened through NavigationHelper is on its way (the main screen must not switch tabs meanwhile). */
    public static boolean pendingTabOpen;

    private IntentUtils() {
    }

    public static boolean hasViewAction(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction());
    }
}
