/*
 * Thin wrapper over NotificationManagerCompat for one context: from builds it, and post and
 * postTagged pass the id, optional tag and notification straight through.
 */
package o;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Posts notifications, with or without a tag. */
public final class NotificationPoster {

    private final NotificationManagerCompat manager;

    private NotificationPoster(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    public static NotificationPoster from(Context context) {
        return new NotificationPoster(context);
    }

    /**
     * The lint warning about the notification permission is suppressed, so checking that
     * permission is left to the callers.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public void post(int id, Notification notification) {
        manager.notify(id, notification);
    }

    @android.annotation.SuppressLint("MissingPermission")
    public void postTagged(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
