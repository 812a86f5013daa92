package o;

import android.graphics.Bitmap;

/**
 * A notification channel's settings as a notification is built on it. flags is -1 when there are none;
 * otherwise bit 1 allows sound and vibration and bit 2 asks for high priority. As a chat's own channel row
 * (ChannelRepository), it also names the chat (targetId), its kind (channelKey: the notification type) and the
 * chat's shown name.
 */
public class ChannelSettings extends NotificationSettings {
    public String channelId;
    public String channel;
    public Bitmap largeIcon;
    public String targetId = "";
    public int channelKey;
    public String displayName;
}
