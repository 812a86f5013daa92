package com.sysabex.data.sql.contracts

import android.database.Cursor
import com.sysabex.biputil.CursorUtils
import com.sysabex.entities.Sql.MessageEntity

/** A messages-table row as a message (the columns MessageEntity holds). */
object MessageCursorMapper {
    @JvmStatic
    fun map(cursor: Cursor): MessageEntity {
        fun str(column: String) = CursorUtils.getColumnIndex(cursor, column).takeIf { it >= 0 }?.let { cursor.getString(it) }
        return MessageEntity(
            packetId = str("pid").orEmpty(),
            messageBody = str("message_body"),
            extraA = str("extra_a"),
            extraB = str("extra_b"),
            messageType = str("message_type")?.toIntOrNull() ?: 0,
            groupJid = str("group_jid"),
            mention = str("mention"),
            date = str("date")?.toLongOrNull() ?: 0L,
            caption = str("caption")
        )
    }

    /** Writes [values] into the stored message of packet id [packetId]; the number of rows changed. */
    @JvmStatic
    fun updateByPacketId(values: android.content.ContentValues, context: android.content.Context, packetId: String?): Int =
        com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).writableDatabase
            .update("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(packetId))
}
