package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.entities.sql.reply.RepliedMessageModel
import java.util.concurrent.ConcurrentHashMap

/** The replied (quoted) messages of a chat's rows, kept by the id of the message that replies. */
class RepliedMessageManager {
    val resourcesResolver = RepliedMessages()

    class RepliedMessages {
        private val byMessageId = ConcurrentHashMap<String, RepliedMessageModel>()

        /** Keeps [repliedMessage] for the row of [messageId]; null drops what was kept. */
        fun resolve(messageId: String, repliedMessage: RepliedMessageModel?) {
            if (repliedMessage == null) byMessageId.remove(messageId) else byMessageId[messageId] = repliedMessage
        }
    }
}
