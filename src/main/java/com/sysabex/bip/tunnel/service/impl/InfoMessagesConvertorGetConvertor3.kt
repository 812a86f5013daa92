/*
 * Builds an XMPP message from the entity and attaches a GroupStatusExtension made from extraA and
 * the status string "EXP".
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupStatusExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor3(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        val extra = msg.extraA
        return convertor.createMessage(msg).apply {
            // The null-status converter is otherwise the same, but this one passes "EXP" as the
            // second argument.
            addExtension(GroupStatusExtension(extra, "EXP"))
        }
    }
}
