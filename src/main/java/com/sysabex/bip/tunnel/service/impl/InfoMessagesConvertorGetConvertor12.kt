/*
 * Builds an XMPP message from the entity and adds a MessageExtension made from the string endDate,
 * the string tims:xmpp:muc and the entity's extraA.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.MessageExtension
import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor12(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // extraA is passed through as it is, with no null fallback here.
            addExtension(MessageExtension("endDate", "tims:xmpp:muc", msg.extraA))
        }
    }
}
