package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads over the chat messages (com.sysabex.bip.data.ChatProvider). */
public final class MessageDao {

    private MessageDao() {
    }

    /** Number of rows under uri that match selection; 0 when the query fails. */
    public static int count(Context context, Uri uri, String selection) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"COUNT(*)"}, selection, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The chat's unread count (its conversation row's). */
    public static int getUnreadMessageCount(Context context, String jid) {
        return common.UnreadCounter.getUnreadCount(context, jid);
    }

    /** The message with this packet id, reading the given columns; null when there is none. */
    public static com.sysabex.entities.Sql.MessageEntity getMessageByPid(Context context, String pid, String[] projection) {
        return common.MessageRepository.findMessage(context, pid, projection);
    }

    /** The same look-up under the name the push-to-talk service calls. */
    public static com.sysabex.entities.Sql.MessageEntity getByPacketId(Context context, String pid, String[] projection) {
        return getMessageByPid(context, pid, projection);
    }

    /** getMessageByPid under the name the secret-chat countdown calls. */
    public static com.sysabex.entities.Sql.MessageEntity getMessage(Context context, String pid, String[] projection) {
        return getMessageByPid(context, pid, projection);
    }

    /** Writes values into the message with this packet id; the rows changed. */
    public static int updateMessage(Context context, String pid, ContentValues values) {
        return context.getContentResolver().update(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{pid});
    }

    /** Deletes the message with this packet id; the rows deleted. */
    public static int deleteMessage(Context context, String pid) {
        return context.getContentResolver().delete(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, "pid = ?", new String[]{pid});
    }
}
