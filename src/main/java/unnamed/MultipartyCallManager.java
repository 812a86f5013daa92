package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.NotificationManagerCompat;

/**
 * Keeps the group (multiparty) call the app is in: its group JID while one runs. The group-call engine and its
 * screen are not in this build, so nothing starts such a call and the JID stays null: no call is in progress.
 */
public final class MultipartyCallManager {

    private static final MultipartyCallManager INSTANCE = new MultipartyCallManager();
    /** Id of the notification that tells of a group call (the hash of its name, fixed across runs). */
    private static final int MULTIPARTY_NOTIFICATION_ID = "MULTIPARTYCALL".hashCode();

    private static java.lang.ref.WeakReference<android.app.Activity> attachedScreen;
    /** The group of the call in progress (null: none). */
    private volatile String activeCallJid;
    /** The user's microphone is off in the group call. */
    private volatile boolean muted;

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

    public boolean isMuted() {
        return muted;
    }

    /** Turns the user's microphone off or back on; the call screen hears it (MULTIPARTY_MUTE_EVENT_ACTION). */
    public void toggleMute(Context context) {
        muted = !muted;
        context.sendBroadcast(new Intent("MULTIPARTY_MUTE_EVENT_ACTION").setPackage(context.getPackageName()));
    }

    /** The user leaves the group call: no call is in progress any more, and the call screen closes (MULTIPARTY_LEAVE_EVENT_ACTION). */
    public void leaveCall(Context context) {
        activeCallJid = null;
        context.sendBroadcast(new Intent("MULTIPARTY_LEAVE_EVENT_ACTION").setPackage(context.getPackageName()));
    }

    /** The call-log row (call_history _id) of the group's latest call; -1 when the group has none. */
    public long getCallId(Context context, String groupJid) {
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT _id FROM call_history WHERE history_jid = ? ORDER BY date DESC LIMIT 1", new Object[]{String.valueOf(groupJid)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** A call of this group runs: one of its participants is in it (status START in multiparty_participants). */
    public static boolean isCallActive(Context context, String groupJid) {
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT 1 FROM " + ContentUris.Participants.TABLE_NAME + " WHERE group_jid = ? AND status = ? LIMIT 1",
                new Object[]{String.valueOf(groupJid), com.sysabex.entities.Sql.MultipartyCallParticipantEntity.EventType.START.name()})) {
            return cursor.moveToFirst();
        }
    }

    /** The group-call screen in front (the one the user sees). */
    public static void attach(android.app.Activity activity) {
        attachedScreen = new java.lang.ref.WeakReference<>(activity);
    }

    /** Takes the group-call notification down (the user answered it on the screen). */
    public void clearNotification(Context context) {
        dismissMultipartyNotification(context);
    }

    /** Removes the group-call notification. */
    public static void dismissMultipartyNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(MULTIPARTY_NOTIFICATION_ID);
    }
}
