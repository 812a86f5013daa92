/*
 * Sends XmppUdpPingSender's ping to a loopback UDP echo thread and to an unparseable host, then
 * reads the outcome from the static udpPingState pair and the log. pingAndWait stores host and
 * port in preferences before ping reads them, then polls for the state. clearState nulls that
 * static after each test, so the next poll cannot see a value left over from an earlier ping.
 */
package com.sysabex.bip.xmpp

import android.util.Pair
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.PreferencesProvider

/**
 * The UDP ping to the messaging server: an answer from a loopback UDP server goes to UdpPingFinishedHandler;
 * a host name that cannot be resolved goes to UdpPingErrorHandler, which reports it to health analytics.
 */
@RunWith(RobolectricTestRunner::class)
class XmppUdpPingSenderTest {

    /**
     * The error path reports through this provider, which returns the shared health analytics
     * instance.
     */
    private val sender = XmppUdpPingSender(XmppUdpPingSender.Deps(Provider<HealthAnalytics> { BipHealthAnalyticsImpl.instance }))

    @After
    fun clearState() {
        XmppUdpPingSender.udpPingState = null
    }

    private fun pingAndWait(host: String, port: Int) {
        PreferencesProvider.getPreferences().edit().putString(ChatService.PREF_HOST, host)
            .putInt(XmppUdpPingSender.PREF_UDP_PORT, port).commit()
        sender.ping(ApplicationProvider.getApplicationContext())
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms and stops at the first non-null state or after five seconds; on
        // timeout the assertions see null and fail.
        while (XmppUdpPingSender.udpPingState == null && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun answeredPingIsDone() {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { server ->
            val echo = Thread {
                val buffer = ByteArray(64)
                val request = DatagramPacket(buffer, buffer.size)
                server.receive(request)
                // The echo answers "pong:" followed by the request bytes, so the logged
                // "pong:ping" shows the sender sent "ping".
                val answer = "pong:" + String(request.data, 0, request.length)
                server.send(DatagramPacket(answer.toByteArray(), answer.length, request.socketAddress))
            }
            echo.start()
            pingAndWait("127.0.0.1", server.localPort)
            // Bounds the wait to two seconds if no datagram ever came.
            echo.join(2000)
        }
        // Pair(false, true) marks an answered ping; the unresolved host below gives Pair(true,
        // false).
        assertEquals(Pair(false, true), XmppUdpPingSender.udpPingState)
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("finished pinging : pong:ping") == true })
    }

    @Test
    fun unresolvedHostIsReportedToHealth() {
        // "[::1" is an IPv6 literal with no closing bracket, so resolving it fails and the port
        // never matters.
        pingAndWait("[::1", 5222)
        assertEquals(Pair(true, false), XmppUdpPingSender.udpPingState)
        assertTrue(ShadowLog.getLogs().any { it.msg?.startsWith("XMPPHealth") == true && it.msg.contains("could not be resolved") })
    }
}
