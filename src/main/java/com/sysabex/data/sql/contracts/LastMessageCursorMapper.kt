package com.sysabex.data.sql.contracts

import android.database.Cursor
import com.sysabex.bip.ui.main.conversation.base.toConversationEntity
import com.sysabex.entities.sql.ConversationEntity

/** A conversation row (with its last message) as the chat list reads it. */
object LastMessageCursorMapper {
    @JvmStatic
    fun map(cursor: Cursor, unused: Any?): ConversationEntity = cursor.toConversationEntity()
}
