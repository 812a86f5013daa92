/*
 * Turns a stored message entity into an outgoing XMPP message that carries a group extra extension
 * holding the entity's extraA value.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupExtraExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor1(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    /**
     * The base message comes from the shared convertor. apply adds the extension and returns that
     * same message instance.
     */
    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            addExtension(GroupExtraExtension(msg.extraA))
        }
    }
}
