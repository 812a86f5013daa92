package com.sysabex.bip.xmpp

import android.content.Context
import android.util.Pair
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.data.util.JidUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import unnamed.PreferencesProvider

/**
 * The UDP ping to the messaging server: one datagram to the host of the "xmpp_host" setting (default: the own
 * JID's domain) on the "udp_ping_port" setting (default: the XMPP port), whose answer goes to
 * UdpPingFinishedHandler and whose failure goes to UdpPingErrorHandler. udpPingState holds the last ping's
 * (host name not resolved, ping done). After a host-name failure, handleError pings again, at most
 * MAX_RETRIES times in a row, RETRY_DELAY_SECONDS apart.
 */
class XmppUdpPingSender(val deps: Deps) {

    /** What the error handler reports through. */
    class Deps(val analyticsProvider: Provider<HealthAnalytics>)

    private var retries = 0

    /** Sends one ping on the io scheduler. */
    fun ping(context: Context): Disposable {
        val prefs = PreferencesProvider.getPreferences()
        val host = prefs.getString(ChatService.PREF_HOST, null) ?: JidUtils.getDomain()
        val port = prefs.getInt(PREF_UDP_PORT, prefs.getInt(ChatService.PREF_PORT, ChatService.DEFAULT_PORT))
        val onError = UdpPingErrorHandler(this, context)
        return Single.fromCallable { send(host, port) }
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                retries = 0
                UdpPingFinishedHandler(data)
            }, { onError(it) })
    }

    /** A host-name failure: the ping goes out again after a delay, while retries are left. */
    fun handleError(context: Context, throwable: Throwable) {
        if (retries >= MAX_RETRIES) {
            retries = 0
            return
        }
        retries++
        Schedulers.io().scheduleDirect({ ping(context) }, RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
    }

    private fun send(host: String, port: Int): String {
        val address = InetAddress.getByName(host)
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            socket.connect(address, port)
            val out = PING.toByteArray(Charsets.UTF_8)
            socket.send(DatagramPacket(out, out.size))
            val buffer = ByteArray(512)
            val answer = DatagramPacket(buffer, buffer.size)
            socket.receive(answer)
            return String(answer.data, 0, answer.length, Charsets.UTF_8)
        }
    }

    companion object {
        const val PREF_UDP_PORT = "udp_ping_port"
        const val MAX_RETRIES = 2
        const val RETRY_DELAY_SECONDS = 5L
        private const val TIMEOUT_MS = 3000
        private const val PING = "ping"

        /** The last ping's (host name not resolved, ping done); null before the first ping ends. */
        @JvmStatic
        @Volatile
        var udpPingState: Pair<Boolean, Boolean>? = null
    }
}
