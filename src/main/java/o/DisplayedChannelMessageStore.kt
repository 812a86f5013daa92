/*
 * Turns a displayed channel message into ContentValues keyed by the table's column names, then
 * inserts those values, creating the table first if it is absent. Callers use toContentValues,
 * then insert; insert accepts any ContentValues, so its keys must name columns of this table.
 */
package o

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.channel.response.DisplayedChannelMessage

/**
 * The channel messages shown to the user (table displayed_channel_messages of the app database, in the columns of
 * DisplayedChannelMessageProjectionAll).
 */
object DisplayedChannelMessageStore {
    const val TABLE = "displayed_channel_messages"

    @JvmStatic
    fun toContentValues(message: DisplayedChannelMessage): ContentValues {
        val values = ContentValues()
        values.put("channel_id", message.channelId)
        values.put("message_id", message.messageId)
        values.put("creation_date", message.creationDate)
        values.put("display_date", message.displayDate)
        return values
    }

    @JvmStatic
    fun insert(context: Context, values: ContentValues): Long {
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        // Runs before every insert, so a database without the table still takes the row; _id is
        // assigned by the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id TEXT, " +
            "message_id TEXT, creation_date INTEGER, display_date INTEGER)")
        return db.insert(TABLE, SQLiteDatabase.CONFLICT_NONE, values)
    }
}
