/*
 * Builds an XMPP message from the entity and attaches an ExtensionFlag made with the fixed value
 * 5.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.ExtensionFlag
import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor8(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // The flag value does not depend on the entity, so every message from this converter
            // gets 5.
            addExtension(ExtensionFlag(5))
        }
    }
}
