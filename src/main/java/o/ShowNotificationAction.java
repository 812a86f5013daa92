/*
 * A Consumer for a stream that yields an optional avatar bitmap. It holds every value the
 * notification needs, fixed at construction, and on each item passes them together with the avatar
 * to OfflineMessageHandler.showNotificationWithBitmap.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.google.common.base.Optional;
import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Once the chat's avatar has loaded, shows the message notification again with it. */
public final class ShowNotificationAction implements Consumer<Optional<Bitmap>> {

    private final Context context;
    private final String title;
    private final boolean isGroup;
    private final List<PendingMessage> messages;
    private final int totalCount;
    private final String lastText;
    /**
     * The builder is held by reference, so settings made on it elsewhere before accept runs are
     * part of what is shown.
     */
    private final NotificationCompat.Builder builder;
    private final int notificationId;

    public ShowNotificationAction(Context context, String title, boolean isGroup, List<PendingMessage> messages,
            int totalCount, String lastText, NotificationCompat.Builder builder, int notificationId) {
        this.context = context;
        this.title = title;
        this.isGroup = isGroup;
        this.messages = messages;
        this.totalCount = totalCount;
        this.lastText = lastText;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    @Override
    public void accept(Optional<Bitmap> avatar) {
        // The avatar goes on as the Optional it came in, even when absent.
        OfflineMessageHandler.showNotificationWithBitmap(context, title, isGroup, messages, totalCount, lastText, builder,
                notificationId, avatar);
    }
}
