package o;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A notification channel's settings as a notification is built on it. flags is -1 when there are none;
 * otherwise bit 1 allows sound and vibration and bit 2 asks for high priority.
 */
public class ChannelSettings {
    public String channelId;
    public String channel;
    public int flags = -1;
    public Uri soundUri;
    public Bitmap largeIcon;
}
