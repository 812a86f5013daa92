package com.sysabex.bip.xmpp

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.SmackInitializer
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.store.impl.TunnelStoreImpl
import common.ApplicationComponentImpl
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The web tunnel follows the messaging connection: back online, the cached web session (l1) is poked over the
 * messaging server and the tunnel is up once the web client's receipt comes back; no answer forgets the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipApplication::class)
class TunnelWakeUpTest {

    private val app = ApplicationProvider.getApplicationContext<BipApplication>()
    private val graph get() = app.applicationComponent as ApplicationComponentImpl
    private lateinit var phone: String
    private lateinit var actions: io.reactivex.observers.TestObserver<TunnelAction>

    private fun account(server: ProsodyServer): ProsodyServer {
        server.register("905551112233", "pw1")
        server.useAsAppAccount("905551112233", "pw1")
        SmackInitializer.init()
        return server
    }

    private fun goOnline(server: ProsodyServer, token: String? = null, expired: Int = 0): TunnelManagerImpl {
        val store = graph.tunnelStoreProvider.get() as TunnelStoreImpl
        val row = ContentValues()
        row.put("login_id", "l1")
        row.put("master_key", "key-1")
        row.put("active", 1)
        row.put("token", token)
        row.put("expired", expired)
        store.loginSessionDao.database.openHelper.writableDatabase.insert("login_sessions", SQLiteDatabase.CONFLICT_ABORT, row)
        val manager = graph.tunnelManagerProvider.get() as TunnelManagerImpl
        manager.sessionStoreProvider.get().storage.edit().putString("salt", "s").commit()
        actions = manager.actions.test()
        val presenter = graph.messagingPresenterProvider.get() as MessagingPresenter
        ShadowLooper.idleMainLooper()
        presenter.connectOnLogin(0L, "test")
        presenter.connectionState().filter { it == ConnectionState.ONLINE }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        phone = presenter.xmppConnection.user
        return manager
    }

    private fun awaitUntil(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun webClientAnswersThePokeAndTheTunnelIsUp() {
        ProsodyServer("bip.test").use { server ->
            val web = account(server).login("905551112233", "pw1", "l1")
            val pokes = mutableListOf<String?>()
            web.addPacketListener({ packet: Packet ->
                pokes += packet.getExtension<org.jivesoftware.smack.packet.PacketExtension>("relay", "tims:xmpp:tunnel")?.toXML()?.toString()
                val receipt = Message(packet.from, Message.Type.normal)
                receipt.addExtension(DeliveryReceipt(packet.packetID))
                web.sendPacket(receipt)
            }) { it is Message && it.getExtension<org.jivesoftware.smack.packet.PacketExtension>("relay", "tims:xmpp:tunnel") != null }
            val manager = goOnline(account(server))

            awaitUntil(10) { manager.isConnected() }

            assertTrue(manager.isConnected())
            assertEquals(listOf("<relay xmlns='tims:xmpp:tunnel'><event>poke</event><action>WakeUp</action></relay>"), pokes)
            actions.assertValue(TunnelAction.Connection.WakeUp)
            assertEquals("key-1", manager.masterKey)
            web.disconnect()
        }
    }

    @Test
    fun unansweredPokeForgetsTheSession() {
        ProsodyServer("bip.test").use { server ->
            val manager = goOnline(account(server))

            awaitUntil(10) { manager.sessionStoreProvider.get().storage.all.isEmpty() }

            assertTrue(manager.sessionStoreProvider.get().storage.all.isEmpty())
            assertFalse(manager.isConnected())
        }
    }

    /** The web client pokes the phone (its session expired here, so no wake-up of its own): the app version goes to it, then the tunnel is up and the poke receipted. */
    @Test
    fun webPokeWakesTheTunnelAndSendsTheAppVersion() {
        ProsodyServer("bip.test").use { server ->
            val web = account(server).login("905551112233", "pw1", "l1")
            val events = mutableListOf<String?>()
            val receipts = mutableListOf<String?>()
            web.addPacketListener({ packet: Packet ->
                val relay = packet.getExtension<org.jivesoftware.smack.packet.PacketExtension>("relay", "tims:xmpp:tunnel")
                if (relay is org.jivesoftware.smack.packet.DefaultPacketExtension) {
                    events += relay.getValue("event")
                    val receipt = Message(packet.from, Message.Type.normal)
                    receipt.addExtension(DeliveryReceipt(packet.packetID))
                    web.sendPacket(receipt)
                } else {
                    receipts += DeliveryReceipt.getFrom(packet)?.id
                }
            }) { it is Message }
            val manager = goOnline(server, token = "t1", expired = 1)
            assertFalse(manager.isConnected())

            val poke = Message(phone, Message.Type.normal)
            poke.addExtension(org.jivesoftware.smack.packet.DefaultPacketExtension("relay", "tims:xmpp:tunnel").apply { setValue("event", "poke") })
            web.sendPacket(poke)
            awaitUntil(10) { receipts.isNotEmpty() && events.isNotEmpty() }

            assertTrue(manager.isConnected())
            assertEquals(listOf(poke.packetID), receipts)
            assertEquals(listOf("upgrade"), events)
            assertEquals("t1", manager.activeSessionToken)
            awaitUntil(5) { manager.connectionStore.isUpToDate() }
            assertTrue(manager.connectionStore.isUpToDate())
            web.disconnect()
        }
    }
}
