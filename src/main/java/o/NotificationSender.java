/*
 * Builds and shows one notification per pushed message on a fixed channel. The title is the
 * sender, the text is the message type, and silent turns off its sound.
 */
package o;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Shows a pushed message as a notification: from whom (display name, else the sender's id) and of what type. */
public class NotificationSender {

    static final String CHANNEL_ID = "mqtt_push";

    public void showNotification(Context context, String fromUser, String fromDisplayName, String toUser,
                                 String messageType, boolean silent, MessageData messageData) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // This runs on every call, which Android allows: creating an existing channel id again
        // keeps the user's settings for that channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                NotificationManager.IMPORTANCE_DEFAULT));
        String from = fromDisplayName != null && !fromDisplayName.isEmpty() ? fromDisplayName : fromUser;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(from)
                .setContentText(messageType)
                .setSilent(silent)
                .setAutoCancel(true);
        // The id is the hash of the sender, so a new message from the same sender replaces the
        // earlier one. String.valueOf turns a null sender into "null" instead of throwing.
        manager.notify(String.valueOf(fromUser).hashCode(), builder.build());
    }
}
