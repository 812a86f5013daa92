package com.sysabex.bip.ui.hyperlink

import android.content.ContentValues
import com.sysabex.bip.BipApplication
import com.sysabex.bip.data.ChatProvider
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.MessageType
import common.extraAFromBody

/** Finds the links of text messages: a text message's first web address is kept as its extra_a (its link preview). */
object HyperlinkProcessor {
    /** Stores the link of each text message that has one and none stored yet; [notify] lets the chats reload. */
    @JvmStatic
    fun processMessages(messages: List<MessageEntity?>, notify: Boolean) {
        val resolver = BipApplication.getAppContext().contentResolver
        for (message in messages) {
            if (message == null || message.messageType != MessageType.TEXT.value || !message.extraA.isNullOrEmpty()) continue
            val link = extraAFromBody(message.messageBody) ?: continue
            message.extraA = link
            resolver.update(ChatProvider.MESSAGES_URI, ContentValues().apply { put("extra_a", link) }, "pid = ?",
                arrayOf(message.packetId))
        }
        if (notify) resolver.notifyChange(ChatProvider.MESSAGES_URI, null)
    }
}
