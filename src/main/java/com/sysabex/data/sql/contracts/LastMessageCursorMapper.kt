package com.sysabex.data.sql.contracts

import android.database.Cursor
import com.sysabex.bip.ui.main.conversation.base.toConversationEntity
import com.sysabex.entities.sql.ConversationEntity

/** A conversation row (with its last message) as the chat list reads it. */
object LastMessageCursorMapper {
    @JvmStatic
    fun map(cursor: Cursor, unused: Any?): ConversationEntity = cursor.toConversationEntity()

    /** The group chats whose last message came from the contact (the caller passes no arguments: the jid is escaped in). */
    @JvmStatic
    fun selectionForJid(jid: String?): String =
        "jid LIKE '%@conference.%' AND last_message_sender_jid = " + android.database.DatabaseUtils.sqlEscapeString(jid ?: "")
}
