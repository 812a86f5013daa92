/*
 * Sends one message through XmppMessageSenderImpl while the app is logged in to a local prosody
 * server, and checks that the peer, on a connection of its own, receives it as a chat message.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.smack.SmackInitializer
import com.sysabex.bip.xmpp.client.smack.SmackMessageSender
import com.sysabex.entities.sql.MessageContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.packet.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A built message sent safely in the one-to-one context reaches the peer as a chat message. */
@RunWith(RobolectricTestRunner::class)
class SendMessageSafeTaskTest {

    @Test
    fun oneToOneMessageReachesThePeerAsChat() {
        ProsodyServer("bip.test").use { server ->
            server.register("905551112233", "pw1")
            server.register("905554445566", "pw2")
            server.useAsAppAccount("905551112233", "pw1")
            SmackInitializer.init()
            val peer = server.login("905554445566", "pw2", "test")
            val received = LinkedBlockingQueue<Message>()
            // The listener is added before anything is sent and passes only chat-type messages, so
            // the type is checked by the filter and again below.
            peer.addPacketListener({ received.add(it as Message) }, MessageTypeFilter(Message.Type.chat))
            val presenter = MessagingPresenterConnectTest.presenter()
            presenter.connectOnLogin(0L, "test")
            // Blocks until the presenter reports ONLINE and fails after 20 s, so the send runs on
            // a live connection.
            presenter.connectionState().filter { it == ConnectionState.ONLINE }.timeout(20, TimeUnit.SECONDS).blockingFirst()

            val sender = XmppMessageSenderImpl { SmackMessageSender(presenter) }
            val message = Message("905554445566@bip.test")
            message.body = "guvenli"
            runBlocking { sender.sendMessageSafe(message, MessageContext.NORMAL) }

            // poll returns null after 20 s, which makes the body assert fail.
            val got = received.poll(20, TimeUnit.SECONDS)
            assertEquals("guvenli", got?.body)
            assertEquals(Message.Type.chat, got?.type)
            peer.disconnect()
        }
    }
}
