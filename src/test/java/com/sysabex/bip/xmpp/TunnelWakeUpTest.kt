package com.sysabex.bip.xmpp

import android.app.NotificationManager
import android.content.ContentValues
import android.os.PowerManager
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ApiGwRestApi
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.SmackInitializer
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.store.impl.TunnelStoreImpl
import com.sysabex.tunnel.xmpp.extensions.WebHelloExtension
import common.ApplicationComponentImpl
import org.jivesoftware.smack.packet.DefaultPacketExtension
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress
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
        // The app is not battery-optimized, so no battery warning or battery relay joins the tunnel's own relays.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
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
        // An expired session is not woken up at login: wait until the engine has passed it over.
        if (expired == 1) awaitUntil(10) { ShadowLog.getLogsForTag("TunnelManagerImpl").any { it.msg == "session is expired, skip" } }
        return manager
    }

    /** The paired web client (resource l1): receipts every relay it gets, keeping the relays and the receipts it gets. */
    private class WebClient(server: ProsodyServer) {
        val connection: XMPPTCPConnection = server.login("905551112233", "pw1", "l1")
        val relays = mutableListOf<String>()
        val receipts = mutableListOf<String?>()

        init {
            connection.addPacketListener({ packet: Packet ->
                val relay = packet.getExtension<PacketExtension>("relay", "tims:xmpp:tunnel")
                if (relay != null) {
                    relays += relay.toXML().toString()
                    val receipt = Message(packet.from, Message.Type.normal)
                    receipt.addExtension(DeliveryReceipt(packet.packetID))
                    connection.sendPacket(receipt)
                } else {
                    receipts += DeliveryReceipt.getFrom(packet)?.id
                }
            }) { it is Message }
        }

        fun send(to: String, event: String): String {
            val message = Message(to, Message.Type.normal)
            message.addExtension(DefaultPacketExtension("relay", "tims:xmpp:tunnel").apply { setValue("event", event) })
            connection.sendPacket(message)
            return message.packetID
        }
    }

    private fun awaitUntil(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun webClientAnswersThePokeAndTheTunnelIsUp() {
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            val manager = goOnline(server)

            awaitUntil(10) { manager.isConnected() }

            assertTrue(manager.isConnected())
            assertEquals(listOf("<relay xmlns='tims:xmpp:tunnel'><event>poke</event><action>WakeUp</action></relay>"), web.relays)
            actions.assertValue(TunnelAction.Connection.WakeUp)
            assertEquals("key-1", manager.masterKey)
        }
    }

    /** With the tunnel up, a contact's message to the phone goes on to the web client. */
    @Test
    fun incomingMessageIsRelayedToTheWebClient() {
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            server.register("905554445566", "pw2")
            val peer = server.login("905554445566", "pw2", "test")
            val manager = goOnline(server)
            awaitUntil(10) { manager.isConnected() }

            val hello = Message(phone, Message.Type.chat)
            hello.body = "merhaba"
            peer.sendPacket(hello)
            awaitUntil(10) { web.relays.size == 2 }

            val relayed = web.relays.last()
            assertTrue(relayed, relayed.contains("<event>message</event>") && relayed.contains("merhaba") && relayed.contains(hello.packetID))
        }
    }

    /** The tunnel is down (the web client was away at login): a contact's message is the relay that wakes it. */
    @Test
    fun incomingMessageWakesTheTunnel() {
        ProsodyServer("bip.test").use { server ->
            account(server).register("905554445566", "pw2")
            val peer = server.login("905554445566", "pw2", "test")
            val manager = goOnline(server)
            awaitUntil(10) { manager.sessionStoreProvider.get().storage.all.isEmpty() }
            val web = WebClient(server)

            val hello = Message(phone, Message.Type.chat)
            hello.body = "merhaba"
            peer.sendPacket(hello)
            awaitUntil(10) { manager.isConnected() }

            assertTrue(manager.isConnected())
            assertTrue(web.relays.single().contains("merhaba"))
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
            val web = WebClient(account(server))
            val manager = goOnline(server, token = "t1", expired = 1)
            assertFalse(manager.isConnected())

            val poke = web.send(phone, "poke")
            awaitUntil(10) { web.receipts.isNotEmpty() && web.relays.isNotEmpty() && manager.connectionStore.isUpToDate() }

            assertTrue(manager.isConnected())
            assertEquals(listOf(poke), web.receipts)
            assertTrue(web.relays.single().contains("<event>upgrade</event>"))
            assertEquals("t1", manager.activeSessionToken)
            assertTrue(manager.connectionStore.isUpToDate())
        }
    }

    /** The web client says hello with its session's token: the tunnel is up and the hello receipted. */
    @Test
    fun webHelloWakesTheTunnel() {
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            val manager = goOnline(server, expired = 1)

            val hello = Message(phone, Message.Type.normal)
            hello.addExtension(WebHelloExtension("l1", "t9", "d1"))
            web.connection.sendPacket(hello)
            awaitUntil(10) { web.receipts.isNotEmpty() }

            assertTrue(manager.isConnected())
            assertEquals("t9", manager.activeSessionToken)
            assertEquals(listOf(hello.packetID), web.receipts)
        }
    }

    /** The web client logs out: the api gateway (loopback) no longer lists l1, so the pairing is forgotten. */
    @Test
    fun webLogoutForgetsThePairing() {
        val api = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        api.createContext("/") { exchange ->
            val bytes = """{"sessions":[{"loginId":"l2","active":1}]}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        api.start()
        PreferenceHelper.getPreferences(app).edit().putString(ApiGwRestApi.PREF_BASE_URL, "http://127.0.0.1:${api.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-7").commit()
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            val manager = goOnline(server)
            awaitUntil(10) { manager.isConnected() }

            web.send(phone, "logout")
            awaitUntil(10) { !manager.isConnected() }

            assertFalse(manager.isConnected())
            assertTrue(manager.sessionStoreProvider.get().storage.all.isEmpty())
        }
        api.stop(0)
    }

    /** The tunnel comes up while the app is battery-optimized: the user is warned, and the web client told the state. */
    @Test
    fun batteryOptimizedAppWarnsAndTellsTheWebClient() {
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
            goOnline(server)
            awaitUntil(10) { PreferenceHelper.getString(TunnelManagerImpl.SENT_BATTERY_STATE, null) != null }

            assertEquals("<relay xmlns='tims:xmpp:tunnel'><event>battery</event><state>NotWhitelisted</state></relay>", web.relays.last())
            assertEquals("NotWhitelisted", PreferenceHelper.getString(TunnelManagerImpl.SENT_BATTERY_STATE, null))
            val warning = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(null, 111)
            assertEquals(app.getString(R.string.wt_battery_optimization, app.getString(R.string.app_name)), shadowOf(warning).contentText)
        }
    }

    /** A battery state kept from before goes to the web client again each time the tunnel comes up. */
    @Test
    fun keptBatteryStateIsSentAgainWhenTheTunnelIsUp() {
        ProsodyServer("bip.test").use { server ->
            val web = WebClient(account(server))
            PreferenceHelper.putString("WT_BATTERY_OPT_STATE_FOR_SEND", "Whitelisted")
            goOnline(server)
            awaitUntil(10) { web.relays.size == 2 }

            assertEquals("<relay xmlns='tims:xmpp:tunnel'><event>battery</event><state>Whitelisted</state></relay>", web.relays.last())
        }
    }
}
