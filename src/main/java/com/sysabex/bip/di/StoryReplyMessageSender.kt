/*
 * Sends a text reply to a story, passing the reply XML, replied message type, pid and secret
 * timeout into the outgoing message before queuing it through the presenter.
 */
package com.sysabex.bip.di

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.bip.xmpp.OutgoingMessage
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.iq.RepliedMessageType
import com.sysabex.entities.sql.MessageType

suspend fun sendStoryReplyMessage(
    recipientJid: String,
    text: String,
    xmlStringReply: String?,
    repliedMessageType: RepliedMessageType,
    pid: String,
    secretTimeOut: Int,
    messagingPresenter: MessagingPresenter
) {
    // No origin info is attached here, unlike the story like path, so the reply is tied to its
    // target only through the pid and the replied message type.
    val message = OutgoingMessage(
        MessageType.TEXT.value,
        e.y(recipientJid),
        text,
        secretTimeOut,
        null, null, 0L,
        xmlStringReply,
        null, null, false, null, 0, null, null, null, null, 0, false,
        repliedMessageType,
        pid,
        1.0f,
        null, null, null, null, null, null
    )
    messagingPresenter.enqueueMessage(recipientJid, message, false)
}
