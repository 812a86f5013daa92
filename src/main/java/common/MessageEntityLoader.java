/*
 * Loads one stored message straight from the local database rather than through the content
 * provider. It queries the messages table by pid with the caller's columns and copies back only
 * the packet id, body and mention. The cursor closes when the try block ends, whichever way it
 * returns.
 */
package common;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.entities.Sql.MessageEntity;

/** One stored message (bip.db messages, by its packet id) with the asked columns; null when there is none. */
public final class MessageEntityLoader {
    private MessageEntityLoader() {
    }

    public static MessageEntity load(Context context, String packetId, String[] columns) {
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                SupportSQLiteQueryBuilder.builder("messages").columns(columns)
                        .selection("pid = ?", new Object[]{packetId}).create())) {
            // Only the first matching row is read; no match gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            MessageEntity entity = new MessageEntity();
            entity.setPacketId(packetId);
            // getColumnIndex returns -1 for a column that was not among the requested columns, so
            // a left-out body or mention is simply not set on the entity.
            int body = cursor.getColumnIndex("message_body");
            if (body >= 0) entity.setMessageBody(cursor.getString(body));
            int mention = cursor.getColumnIndex("mention");
            if (mention >= 0) entity.setMention(cursor.getString(mention));
            return entity;
        }
    }
}
