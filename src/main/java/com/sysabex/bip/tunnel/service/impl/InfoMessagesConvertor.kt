package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.entities.Sql.MessageEntity
import org.jivesoftware.smack.packet.Message

/** Turns a group's stored info messages back into the XMPP messages they came as; each kind adds its extensions. */
class InfoMessagesConvertor {
    /** The group message with the row's packet id, to the group, from the member it is about. */
    fun createMessage(msg: MessageEntity): XmppMessage = XmppMessage(msg.groupJid, Message.Type.groupchat).apply {
        packetID = msg.packetId
        from = msg.companionJid
    }
}
