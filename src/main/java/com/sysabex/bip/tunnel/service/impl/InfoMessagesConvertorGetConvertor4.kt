/*
 * Builds an XMPP message from the entity and attaches a GroupStatusExtension made from extraA and
 * a null second argument.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupStatusExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor4(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        val extra = msg.extraA
        return convertor.createMessage(msg).apply {
            // extraA is read once, before createMessage, and passed on unchanged, even when it is
            // null.
            addExtension(GroupStatusExtension(extra, null))
        }
    }
}
