package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.data.ChatProvider;

/** Changes the stored row of a message (by its packet id). */
public final class PacketUpdater {
    private PacketUpdater() {
    }

    public static int update(Context context, String packetId, ContentValues values) {
        return context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId});
    }
}
