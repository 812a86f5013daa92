/*
 * Builds an XMPP message from the entity with two extensions: first a GroupIdExtension made from
 * extraA, then a GroupFlagExtension that takes no arguments.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupFlagExtension
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupIdExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor6(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        val extra = msg.extraA
        return convertor.createMessage(msg).apply {
            // extraA is passed unchanged, so a null extraA reaches GroupIdExtension as null.
            addExtension(GroupIdExtension(extra))
            addExtension(GroupFlagExtension())
        }
    }
}
