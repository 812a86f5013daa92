package com.sysabex.bip.xmpp

import com.sysabex.entities.sql.MessageContext
import javax.inject.Provider
import org.jivesoftware.smack.packet.Message

/** Sends built smack messages through the graph's SmackMessageSender. */
class XmppMessageSenderImpl(val smackSenderProvider: Provider<*>) {

    /** Sends [message] to its own `to` in [messageContext]; a send that fails throws. */
    suspend fun sendMessageSafe(message: Message, messageContext: MessageContext) =
        SendMessageSafeTask(this, message, messageContext)()
}
