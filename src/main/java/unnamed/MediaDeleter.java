package unnamed;

import android.content.Context;

import com.sysabex.bip.data.ChatProvider;

import java.io.File;

/** Deletes a media message from the message store, and its downloaded file when asked. */
public final class MediaDeleter {

    private MediaDeleter() {
    }

    public static void deleteByPacketId(Context context, String packetId, boolean deleteFile) {
        if (deleteFile) {
            android.database.Cursor cursor = context.getContentResolver().query(ChatProvider.MESSAGES_URI,
                    new String[]{"extra_b"}, "pid = ?", new String[]{packetId}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) new File(cursor.getString(0)).delete();
                } finally {
                    cursor.close();
                }
            }
        }
        context.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = ?", new String[]{packetId});
    }
}
