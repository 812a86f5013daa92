package o;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The older per-chat notification settings' access to the channels: the app's context, its notification manager, a
 * channel by id, and a channel replaced by a copy under a new id (Android keeps a channel's settings once created).
 */
public class NotificationBuilderFactory extends ContextWrapper {

    public static final Companion Companion = new Companion();

    public final Context context;

    public final Lazy<NotificationManager> notificationManager;

    public NotificationBuilderFactory(Context context) {
        super(context.getApplicationContext());
        this.context = context.getApplicationContext();
        this.notificationManager = LazyKt.lazy(() -> this.context.getSystemService(NotificationManager.class));
    }

    public NotificationChannel getChannel(String channelId) {
        return notificationManager.getValue().getNotificationChannel(channelId);
    }

    /** The channel's settings (importance, vibration, sound, lock-screen) under the new id; the old channel goes. */
    public void recreateChannel(String newChannelId, NotificationChannel channel) {
        NotificationChannel copy = new NotificationChannel(newChannelId, channel.getName(), channel.getImportance());
        copy.setDescription(channel.getDescription());
        copy.enableVibration(channel.shouldVibrate());
        copy.setLockscreenVisibility(channel.getLockscreenVisibility());
        copy.setSound(channel.getSound(), channel.getAudioAttributes());
        NotificationManager manager = notificationManager.getValue();
        manager.createNotificationChannel(copy);
        manager.deleteNotificationChannel(channel.getId());
    }

    /** The page's hidden strings (argument and column names) are not decoded here: their table is not in the build. */
    public static String decodeString(char key, int length, int offset) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }

    public static final class Companion {
        private Companion() {
        }

        /** A new channel id for a chat's own channel of this kind. */
        public String buildChannelId(int type) {
            return ChannelContext.Companion.buildChannelId(type);
        }
    }
}
