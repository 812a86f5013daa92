/*
 * Consumes a bitmap loaded for a push notification. It passes the bitmap, together with the style,
 * builder, id and context captured at construction, to the offline message handler, which finishes
 * that notification.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

/** Puts a loaded picture into the notification's big-picture style and shows it again. */
public final class ApplyBitmapAction implements Consumer<Bitmap> {

    private final NotificationCompat.BigPictureStyle style;
    private final NotificationCompat.Builder builder;
    /**
     * Passed on unchanged, so the finished notification can go out under the id of the one it
     * updates.
     */
    private final int notificationId;
    private final Context context;

    public ApplyBitmapAction(NotificationCompat.BigPictureStyle style, NotificationCompat.Builder builder,
            int notificationId, Context context) {
        this.style = style;
        this.builder = builder;
        this.notificationId = notificationId;
        this.context = context;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // All work is delegated; this consumer keeps no state of its own beyond the captured
        // values.
        OfflineMessageHandler.finishNotification(style, builder, notificationId, context, bitmap);
    }
}
