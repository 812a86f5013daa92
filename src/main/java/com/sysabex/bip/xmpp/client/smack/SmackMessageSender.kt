package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.entities.sql.MessageContext
import org.jivesoftware.smack.packet.Message

/** Sends a built message on the messaging presenter's connection, addressed and typed by its chat context. */
class SmackMessageSender(private val presenter: MessagingPresenter) {

    /**
     * One-to-one context -> chat, group -> groupchat, other contexts keep the message's type. The connection has one
     * send queue, so [highPriority] changes nothing here. [onSent] runs once the packet went out.
     */
    fun sendMessage(message: Message, contextValue: Int, to: String?, highPriority: Boolean, onSent: Runnable?) {
        message.to = to
        when (contextValue) {
            MessageContext.NORMAL.value -> message.type = Message.Type.chat
            MessageContext.GROUP.value -> message.type = Message.Type.groupchat
        }
        presenter.sendPacket(message)
        onSent?.run()
    }
}
