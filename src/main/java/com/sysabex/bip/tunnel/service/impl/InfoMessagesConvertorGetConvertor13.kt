/*
 * Builds an XMPP message from the entity and marks it with a Particle extension named
 * e2eSessionSetup. Apart from the base message, nothing from the entity goes into it.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.groupadminrecall.extension.Particle
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor13(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // All Particle arguments are fixed, so every message from this converter gets the same
            // extension.
            addExtension(
                Particle(
                    "e2eSessionSetup",
                    "tims:xmpp:muc",
                    null,
                    0
                )
            )
        }
    }
}
