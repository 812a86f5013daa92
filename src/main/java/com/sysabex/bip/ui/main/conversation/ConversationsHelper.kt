package com.sysabex.bip.ui.main.conversation

import android.content.Context
import android.content.Intent
import com.sysabex.entities.sql.ConversationEntity

/** Opens a stored conversation in the chat screen its jid calls for (as the chat list does). */
class ConversationsHelper {
    fun openConversation(context: Context, entity: ConversationEntity) {
        val jid = entity.jid
        val screen = when {
            jid.contains("broadcast.") || jid.contains("conference.") -> "GroupChatActivity"
            jid.contains("service.") -> "ServiceChatActivity"
            else -> "OneToOneChatActivity"
        }
        context.startActivity(
            Intent().setClassName(context, "com.sysabex.bip.ui.chat.$screen")
                .putExtra("EXTRA_WITH_JID", jid)
                .putExtra("EXTRA_DETECTED_CONTEXT", entity.context)
        )
    }
}
