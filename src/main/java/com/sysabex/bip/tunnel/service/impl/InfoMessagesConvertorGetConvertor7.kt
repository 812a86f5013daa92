/*
 * Builds an XMPP message for group creation and attaches a Particle extension named create. When
 * the message has a body, that body goes on the extension as its subject attribute.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.groupadminrecall.extension.Particle
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor7(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // The body is read from the stored entity msg, not from the newly created message.
            val subject = msg.messageBody
            val ext = Particle(
                "create",
                "tims:xmpp:muc",
                null,
                0
            )
            // The subject attribute is only set when the message carries a body
            if (subject != null) {
                ext.setAttribute("subject", subject)
            }
            // The extension is added only after the attribute step, so any subject is already set
            // on it when it is attached.
            addExtension(ext)
        }
    }
}
