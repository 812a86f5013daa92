/*
 * Runs the info editor under Robolectric against a loopback HTTP server that records each request
 * and answers available unless the request body contains "spam". setUp points the editor's base
 * URL at that server through the shared preferences and gives the shadow connectivity manager an
 * internet-capable network. The single test moves the editor through an accepted text, a rejected
 * one and a final accepted one. While the server's replies come in on its own thread, it keeps
 * running the main looper, and it decodes the activity's result with the same contract that built
 * its intent.
 */
package com.sysabex.bip.ui.channel

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.ui.channel.contract.ChannelInfoEditActivityResultContract
import com.sysabex.biputil.PreferenceHelper
import common.ChannelInfoEditInput
import common.ChannelInfoEditResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The channel info editor, opened by its result contract as the channel info screen (left out) opens it: each edit is
 * checked with the channel server (channel/checkName, a loopback one here); Done answers the text through the contract.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelInfoEditActivityTest {
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 takes the system default; setUp
     * reads the chosen port back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Each request as "path body", appended on the server's handler thread; the test reads it only
     * after waitFor has seen the matching change on screen.
     */
    private val asked = mutableListOf<String>()

    @Before
    fun setUp() {
        // One handler serves every path: the reply's available flag is the negation of whether the
        // body contains "spam", so "Hiking trips" is available and "spam spam" is not.
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            asked += "${exchange.requestURI.path} $body"
            val bytes = """{"available":${!body.contains("spam")}}""".toByteArray()
            // The exact body length is declared up front, and closing the response stream through
            // use finishes the exchange.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // commit writes at once, so the URL is stored before the test builds the activity.
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/").commit()
        // Marks the active network as having the INTERNET capability, so any check the screen
        // makes through the connectivity manager sees a connected network.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls for up to five seconds: each round sleeps 20 ms so the server's reply can arrive, then
     * runs the main looper's queued tasks so the reply reaches the views; on timeout it returns
     * quietly and the assertions that follow fail instead.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theInfoIsCheckedAndDoneAnswersItThroughTheContract() {
        val contract = ChannelInfoEditActivityResultContract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), ChannelInfoEditInput("Hiking trips"))
        val screen = Robolectric.buildActivity(ChannelInfoEditActivity::class.java, intent).setup().get()
        val text = screen.findViewById<EditText>(R.id.channel_info_et)
        val status = screen.findViewById<TextView>(R.id.result_channel_info_tv)
        val done = screen.findViewById<View>(R.id.right_button_action)
        // "Hiking trips" is 12 characters, shown against the 256 the counter allows.
        assertEquals("12/256", screen.findViewById<TextView>(R.id.channel_info_count).text.toString())

        waitFor { status.text.toString() == screen.getString(R.string.channel_info_is_appropriate) }
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(screen.getString(R.string.channel_info_is_appropriate), status.text.toString())
        // The opening text causes exactly one request so far; the request itself is the failure
        // message, so a mismatch shows what was sent.
        assertTrue(asked.single(), asked.single().startsWith("/channel/checkName") && asked.single().contains("\"title\":\"Hiking trips\""))
        assertTrue(done.isEnabled)

        // Replacing the text starts a new check; its body contains "spam", so the server answers
        // unavailable and Done is turned off.
        text.setText("spam spam")
        waitFor { status.text.toString() == screen.getString(R.string.channel_info_is_inappropriate) }
        assertEquals(screen.getString(R.string.channel_info_is_inappropriate), status.text.toString())
        assertFalse(done.isEnabled)

        // The field keeps the trailing space, but the answer asserted below has none, so the text
        // is trimmed before it is returned.
        text.setText("Hiking trips, weekly ")
        waitFor { done.isEnabled }
        done.performClick()
        assertTrue(screen.isFinishing)
        // The shadow holds the code and intent the screen passed to setResult, which parseResult
        // turns back into an Update.
        val answer = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        val result = contract.parseResult(answer.resultCode, answer.resultIntent)
        assertEquals("Hiking trips, weekly", (result as ChannelInfoEditResult.Update).info)
    }
}
