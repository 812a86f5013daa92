package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.sysabex.data.util.JidUtils;

/** Removes a call notification (a missed call) of a JID once the user acted on it. */
public final class CallNotificationHelper {

    private static final CallNotificationHelper INSTANCE = new CallNotificationHelper();

    private CallNotificationHelper() {
    }

    public static CallNotificationHelper getInstance() {
        return INSTANCE;
    }

    /** The missed incoming calls the user has not seen yet (call log rows not displayed). */
    public int getMissedCallCount(Context context) {
        try (android.database.Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT COUNT(*) FROM call_history WHERE direction = ? AND call_state = ? AND is_displayed = ?",
                new Object[]{0, "Missed", 0})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The notification's id is the hash of the bare JID, as for the chat notifications; a type id other than -1
     * is its tag.
     */
    public static void cancelCallNotification(Context context, String jid, int typeId) {
        if (jid == null) {
            return;
        }
        int id = JidUtils.normalize(jid).hashCode();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (typeId != -1) {
            manager.cancel(String.valueOf(typeId), id);
        } else {
            manager.cancel(id);
        }
    }
}
