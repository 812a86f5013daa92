package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.sysabex.data.util.JidUtils;

/** Removes a call notification (a missed call) of a JID once the user acted on it. */
public final class CallNotificationHelper {

    private CallNotificationHelper() {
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
