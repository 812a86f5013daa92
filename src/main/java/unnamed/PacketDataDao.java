package unnamed;

import android.content.Context;
import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The rows kept beside a message under its packet id (its listened-audio marks). */
public final class PacketDataDao {

    private static final Uri LISTENED_AUDIO_URI = Uri.parse("content://" + ChatProvider.AUTHORITY + "/listened_audio_message");

    private PacketDataDao() {
    }

    /** Deletes the packet's rows; the number deleted. */
    public static int delete(Context context, String packetId) {
        return context.getContentResolver().delete(LISTENED_AUDIO_URI, "pid = ?", new String[]{packetId});
    }
}
