/*
 * Builds an SQL query on the conversations table and runs it on the readable database. It turns
 * each row into a ConversationEntity with defaults for missing values. find narrows the query to
 * one JID and takes the first row.
 */
package o

import android.content.Context
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.sql.ConversationEntity

/** Reads rows of the conversations table (one row per chat). */
object ConversationQuery {

    @JvmStatic
    fun query(
        context: Context, projection: Array<String>?, selection: String?, selectionArgs: Array<Any?>?, orderBy: String?
    ): List<ConversationEntity>? {
        // A null projection selects every column, and a null selection or order leaves that clause
        // out.
        val query = SupportSQLiteQueryBuilder.builder("conversations").columns(projection)
            .selection(selection, selectionArgs).orderBy(orderBy).create()
        BipDatabaseHelper.getInstance(context).readableDatabase.query(query).use { c ->
            fun str(column: String): String? = c.getColumnIndex(column).let { if (it < 0 || c.isNull(it)) null else c.getString(it) }
            // An absent column gives 0, so is_blocked reads as false and the unread count and
            // muted_till read as 0.
            fun long(column: String): Long = c.getColumnIndex(column).let { if (it < 0) 0L else c.getLong(it) }
            val rows = ArrayList<ConversationEntity>()
            while (c.moveToNext()) {
                rows.add(
                    ConversationEntity(
                        jid = str("jid") ?: "",
                        alias = str("alias") ?: "",
                        avatar = str("avatar_url"),
                        isBlocked = long("is_blocked") != 0L,
                        unreadMsgCount = long("unread_msg_count").toInt(),
                        muttedTill = long("muted_till")
                    )
                )
            }
            // Returning from inside use closes the cursor. When nothing matches, the list is
            // empty, so find's firstOrNull gives null.
            return rows
        }
    }

    /** The conversation of this chat, all columns; null when there is none. */
    @JvmStatic
    fun find(context: Context, jid: String?): ConversationEntity? =
        query(context, null, "jid = ?", arrayOf(jid), null)?.firstOrNull()
}
