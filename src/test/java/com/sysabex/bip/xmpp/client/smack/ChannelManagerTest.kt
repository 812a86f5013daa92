package com.sysabex.bip.xmpp.client.smack

import com.sun.net.httpserver.HttpServer
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.channel.request.GetChannelMessagesRequest
import common.ChannelService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * ChannelManager's rule for a failed channel request: only the channel server's 400 answer with error code 101 or 102
 * may be ignored. The failures come from the channel server's messages request (a loopback server here).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var status = 400
    private var answer = ""
    private var requests = 0

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            requests++
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun failure(status: Int, answer: String): Throwable {
        this.status = status
        this.answer = answer
        return try {
            ChannelService(app).getChannelMessages(GetChannelMessagesRequest()).blockingFirst()
            throw AssertionError("the request did not fail")
        } catch (e: retrofit2.HttpException) {
            e
        }
    }

    @Test
    fun onlyTheServersKnownBadRequestCodesAreIgnorable() {
        assertEquals(true, ChannelManager.isIgnorableError(failure(400, """{"code":101,"message":"no messages"}""")))
        assertEquals(false, ChannelManager.isIgnorableError(failure(400, """{"code":103}""")))
        assertEquals(false, ChannelManager.isIgnorableError(failure(400, "not json")))
        assertEquals(false, ChannelManager.isIgnorableError(failure(500, """{"code":101}""")))
    }

    /** The manager the app graph gives its presenters to; its message fetch stops at the request's hidden scope. */
    @Test
    fun theMessageFetchStopsAtItsHiddenScopeBeforeAnyRequest() {
        val manager = ChannelManager.getInstance()
        assertEquals(true, manager.channelPresenter.get() is common.ChannelPresenter)
        try {
            manager.fetchChannelMessages()
            throw AssertionError("the fetch did not stop")
        } catch (e: ArrayIndexOutOfBoundsException) {
            // the file's string table is empty
        }
        assertEquals(0, requests)
    }
}
