package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Keeps the group (multiparty) call the app is in: its group JID while one runs. The group-call engine and its
 * screen are not in this build, so nothing starts such a call and the JID stays null: no call is in progress.
 */
public final class MultipartyCallManager {

    private static final MultipartyCallManager INSTANCE = new MultipartyCallManager();
    /** Id of the notification that tells of a group call (the hash of its name, fixed across runs). */
    private static final int MULTIPARTY_NOTIFICATION_ID = "MULTIPARTYCALL".hashCode();

    /** The group of the call in progress (null: none). */
    private volatile String activeCallJid;

    private MultipartyCallManager() {
    }

    public static MultipartyCallManager getInstance() {
        return INSTANCE;
    }

    public String getActiveCallJid() {
        return activeCallJid;
    }

    public boolean isCallInProgress() {
        return activeCallJid != null;
    }

    /** The group call's screen is to be shown instead of another one: while a group call runs. */
    public boolean shouldShowMultiparty(Context context) {
        return isCallInProgress();
    }

    /** The user goes from the group call to its chat (nothing to hand over while no call runs). */
    public void startMultipartyChat(Context context) {
    }

    /** Removes the group-call notification. */
    public static void dismissMultipartyNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(MULTIPARTY_NOTIFICATION_ID);
    }
}
