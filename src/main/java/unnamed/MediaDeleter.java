package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.ChatProvider;

import java.io.File;

/** The media viewer's changes to a media message: seen when opened, gone when deleted. */
public final class MediaDeleter {

    private MediaDeleter() {
    }

    /** Marks the message shown (is_displayed). */
    public static void onMediaOpened(Context context, String pid) {
        if (pid == null) return;
        ContentValues values = new ContentValues();
        values.put("is_displayed", 1);
        context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{pid});
    }

    /** Deletes the message; with deleteFile also its media file on this device (extra_b). */
    public static void deleteMessage(Context context, String pid, boolean deleteFile) {
        if (deleteFile) {
            try (Cursor c = context.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"extra_b"},
                    "pid = ?", new String[]{pid}, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) {
                    new File(c.getString(0).replace("file://", "")).delete();
                }
            }
        }
        context.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = ?", new String[]{pid});
    }
}
