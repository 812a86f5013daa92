/*
 * Builds an XMPP message that carries a Smack MUCUser extension whose item is a MucAffiliation
 * made from "owner" and null.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.entities.Sql.MessageEntity
import org.jivesoftware.smackx.muc.packet.MUCUser

internal class InfoMessagesConvertorGetConvertor9(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // A new MUCUser is created on each call, and its item is set before it is added to the
            // message.
            val user = MUCUser()
            user.item = MucAffiliation("owner", null)
            addExtension(user)
        }
    }
}
