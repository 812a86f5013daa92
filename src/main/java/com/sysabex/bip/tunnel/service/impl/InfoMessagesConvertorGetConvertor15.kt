/*
 * Builds an XMPP message from the entity through the shared convertor and adds one EmptyExtension
 * that holds no entity data.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.EmptyExtension
import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor15(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // A new EmptyExtension is created on each call, so no two messages share an instance.
            addExtension(EmptyExtension())
        }
    }
}
