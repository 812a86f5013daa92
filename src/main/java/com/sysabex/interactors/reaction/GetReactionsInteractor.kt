package com.sysabex.interactors.reaction

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.ReactionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The message whose reactions are asked for. */
class ReactionsRequest(val packetId: String)

/**
 * The user's own reactions on a message (the reactions table: pid, message_id, user_jid, emoji, timestamp, status),
 * read again each time the table changes through [ReactionStore].
 */
class GetReactionsInteractor(private val context: Context) {
    fun execute(request: ReactionsRequest): Flow<List<ReactionEntity>> =
        ReactionStore.changes.map { ReactionStore.ownReactions(context, request.packetId) }.flowOn(Dispatchers.IO)

    operator fun invoke(params: common.GetReactionsParams): Flow<List<ReactionEntity>> = execute(ReactionsRequest(params.packetId))
}

/** The reactions table of the app's database and its change count (each write bumps it). */
object ReactionStore {
    val changes = MutableStateFlow(0)

    fun ownReactions(context: Context, messageId: String): List<ReactionEntity> {
        val reactions = ArrayList<ReactionEntity>()
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT pid, message_id, user_jid, emoji, timestamp, status FROM reactions WHERE message_id = ? AND user_jid = ?",
            arrayOf(messageId, JidUtils.getMyJid() ?: "")
        ).use { cursor ->
            while (cursor.moveToNext()) {
                reactions.add(ReactionEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getLong(4), cursor.getInt(5)))
            }
        }
        return reactions
    }

    /** Stores the user's [emoji] on the message, or takes it back when it is already there. */
    fun toggleOwnReaction(context: Context, pid: String, messageId: String, emoji: String) {
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        val own = JidUtils.getMyJid() ?: ""
        val removed = db.delete("reactions", "message_id = ? AND user_jid = ? AND emoji = ?", arrayOf(messageId, own, emoji))
        if (removed == 0) {
            db.insert("reactions", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, android.content.ContentValues().apply {
                put("pid", pid)
                put("message_id", messageId)
                put("user_jid", own)
                put("emoji", emoji)
                put("timestamp", System.currentTimeMillis())
                put("status", 1)
            })
        }
        changes.value++
    }
}
