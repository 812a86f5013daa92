/*
 * Adapts StatusReplySender onto MessagingPresenter: sendReply moves to the dispatcher from
 * dispatchers.context(), wraps the reply text and the xmlStringReply payload in a ChatMessage, and
 * hands it to sendMessage.
 */
package com.sysabex.bip.di

import com.sysabex.bip.xmpp.client.MessagingPresenter
import kotlinx.coroutines.withContext
import core.AvatarColorUtils
import core.CoroutineDispatchers
import o.ChatMessage
import core.StatusReplySender

class ReplySender(private val dispatchers: CoroutineDispatchers, private val messagingPresenter: MessagingPresenter):
    StatusReplySender {
    override suspend fun sendReply(recipientJid: String, xmlStringReply: String, text: String) {
        withContext(dispatchers.context()) {
            // The message's jid is whatever AvatarColorUtils.colorIndexOf returns for
            // recipientJid, while sendMessage below still receives recipientJid unchanged.
            val bareJid = AvatarColorUtils.colorIndexOf(recipientJid)
            val message = ChatMessage(
                messageType = 1,
                jid = bareJid,
                body = (text),
                status = 0,
                xStatusGlobalId = xmlStringReply
            )
            messagingPresenter.sendMessage(recipientJid, message, false)
        }
    }
}
