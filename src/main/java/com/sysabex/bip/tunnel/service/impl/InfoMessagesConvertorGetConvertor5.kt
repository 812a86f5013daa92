/*
 * Builds an XMPP message from the entity and attaches a GroupIdExtension that holds the entity's
 * extraA.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupIdExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor5(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        val extra = msg.extraA
        return convertor.createMessage(msg).apply {
            // This matches the group id plus flag converter, except that no GroupFlagExtension is
            // added.
            addExtension(GroupIdExtension(extra))
        }
    }
}
