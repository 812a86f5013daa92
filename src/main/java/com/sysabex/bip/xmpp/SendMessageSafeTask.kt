/*
 * Sends one prepared Smack Message through the SmackMessageSender taken from the sender's
 * provider. It passes along the message context's value and the message's own recipient, and the
 * two trailing arguments are fixed as false and null.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.xmpp.client.smack.SmackMessageSender
import com.sysabex.entities.sql.MessageContext
import org.jivesoftware.smack.packet.Message

internal class SendMessageSafeTask(
    private val sender: XmppMessageSenderImpl,
    private val message: Message,
    private val messageContext: MessageContext
) {
    suspend operator fun invoke() {
        (sender.smackSenderProvider.get() as SmackMessageSender)
            .sendMessage(
                message,
                messageContext.value,
                message.to,
                false,
                null
            )
    }
}
