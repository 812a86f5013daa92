/*
 * Sends a story like as a text message whose body is a heart emoji. A storyLike payload that
 * points to the story goes inside origin info, which also carries the message pid and sent time.
 * The finished message is handed to the presenter's queue for the recipient.
 */
package com.sysabex.bip.di

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.bip.xmpp.AdditionalOriginInfo
import com.sysabex.bip.xmpp.OutgoingMessage
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.iq.PayloadExtension
import com.sysabex.entities.sql.MessageType

suspend fun sendStoryLikeMessage(
    recipientJid: String,
    messagePid: String,
    sentTime: Long,
    storyPid: String,
    messagingPresenter: MessagingPresenter
) {
    val payload = PayloadExtension(
        type = "storyLike",
        pid = storyPid
    )

    val originInfo = AdditionalOriginInfo(
        pid = messagePid,
        serverTime = sentTime.toString(),
        payloadExtension = payload,
        messageSubType = MessageType.TEXT.value,
        richMessageParameters = null
    )

    val message = OutgoingMessage(
        MessageType.TEXT.value,
        e.y(recipientJid),
        "❤️",
        0, null, null, 0L, null, null, null, false, null, 0, null,
        originInfo,
        null, null, 0, false, null, null, 1.0f,
        null, null, null, null, null, null
    )
    messagingPresenter.enqueueMessage(recipientJid, message, false)
}
