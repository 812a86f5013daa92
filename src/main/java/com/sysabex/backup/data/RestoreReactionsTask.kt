/*
 * Restores message reactions. Rows of reactions are read through RestoreDBHelper.runPaged, and
 * those with non-null pid, message_id, user_jid and emoji become ReactionEntity objects in a
 * shared list. Whenever the last-row flag is set, that list is bulk inserted into the reactions
 * provider and then emptied. A failing query is logged and yields no cursor instead of throwing.
 */
package com.sysabex.backup.data

import android.content.ContentValues
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.entities.Sql.ReactionEntity
import common.Logger
import common.ReactionsContract
import common.getLong
import common.getString

internal class RestoreReactionsTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) : () -> Unit {
    override fun invoke() {
        val reactions = mutableListOf<ReactionEntity>()
        RestoreDBHelper.runPaged(
            helper,
            isStopped,
            queryProvider = { where, orderBy ->
                runCatching {
                    db.query("SELECT * FROM reactions WHERE $where ORDER BY $orderBy")
                }.onFailure { ex ->
                    Logger.logThrowable(7, "BackupReactionContract", "getReactions", ex)
                    Logger.logException(Exception("getReactions", ex))
                }.getOrNull()
            },
            callback = { cursor, isLast ->
                val reactionEntity = cursor.getString("pid")
                    ?.let { pid ->
                        cursor.getString("message_id")?.let { messageId ->
                            cursor.getString("user_jid")?.let { userJid ->
                                cursor.getString("emoji")?.let { emoji ->
                                    ReactionEntity(
                                        pid,
                                        messageId,
                                        userJid,
                                        emoji,
                                        cursor.getLong("timestamp"),
                                        1
                                    )
                                }
                            }
                        }
                    }
                reactionEntity?.let { reactions.add(it) }
                if (isLast && reactions.isNotEmpty()) {
                    // One bulk insert per flush; the timestamp comes from the row and the status
                    // from the entity's deliveryState.
                    helper.context.contentResolver.bulkInsert(
                        ReactionsContract.CONTENT_URI,
                        reactions.map { entity ->
                            ContentValues().apply {
                                put("pid", entity.pid)
                                put("message_id", entity.messageID)
                                put("user_jid", entity.userJid)
                                put("emoji", entity.emoji)
                                put("timestamp", entity.timeStamp)
                                put("status", entity.deliveryState)
                            }
                        }.toTypedArray()
                    )
                    // Cleared so each flush inserts only the rows read since the previous one.
                    reactions.clear()
                }
            }
        )
    }
}
