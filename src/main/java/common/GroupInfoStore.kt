package common

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.Sql.BaseInfoEntity
import com.sysabex.entities.sql.MessageContext

/** The groups' rows: their conversations in bip.db (context GROUP, or BROADCAST for a broadcast list). */
object GroupInfoStore {

    @JvmStatic
    fun contains(context: Context, groupJid: String): Boolean =
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT 1 FROM conversations WHERE jid = ? LIMIT 1", arrayOf<Any>(groupJid)).use { it.moveToFirst() }

    /** Stores the group's row (its name, picture, kind: a broadcast list when broadcastListType > 0, and block state); the chat lists reload. */
    @JvmStatic
    fun save(context: Context, group: BaseInfoEntity.Group) {
        val broadcast = group.broadcastListType > 0
        BipDatabaseHelper.getInstance(context).writableDatabase.insert("conversations", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply {
                put("jid", group.groupJid)
                put("alias", group.groupName)
                put("avatar_url", group.avatar)
                put("context", (if (broadcast) MessageContext.BROADCAST else MessageContext.GROUP).value)
                put("is_broadcast_list", if (broadcast) 1 else 0)
                put("is_blocked", if (group.isBlocked) 1 else 0)
                put("date", group.creationDate)
            })
        context.contentResolver.notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null)
    }
}
