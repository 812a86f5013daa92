/*
 * Runs one SQL query on the app database's messages table and turns each row into a MessageEntity,
 * oldest first. The same jid matches either a one-to-one chat (companion_jid with no group) or a
 * group chat (group_jid), and given packet ids narrow the result further.
 */
package com.sysabex.bip.domain.messages

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.Sql.MessageEntity
import common.MessagesRequest

/** Loads a chat's messages (oldest first): all of them, or only those with the request's packet ids. */
class MessagesUseCase(private val context: Context) {

    fun execute(request: MessagesRequest): List<MessageEntity> {
        val ids = request.packetIds
        // The jid is bound twice because the base filter has two placeholders, and args must
        // follow the order of the placeholders.
        val args = ArrayList<Any?>(listOf(request.jid, request.jid))
        var where = "((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?)"
        if (ids != null) {
            where += " AND pid IN (" + ids.joinToString(",") { "?" } + ")"
            args.addAll(ids)
        }
        val rows = ArrayList<MessageEntity>()
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT pid, message_body, message_type, companion_jid, group_jid, date, direction, status FROM messages " +
                "WHERE $where ORDER BY date", args.toTypedArray()
        ).use { c ->
            while (c.moveToNext()) {
                // The column indexes follow the order of the SELECT list, so adding or reordering
                // columns there must shift these indexes too.
                rows.add(MessageEntity(packetId = c.getString(0), messageBody = c.getString(1), messageType = c.getInt(2),
                    companionJid = c.getString(3), groupJid = c.getString(4), date = c.getLong(5), direction = c.getInt(6),
                    deliveryState = c.getInt(7)))
            }
        }
        return rows
    }
}
