/*
 * Answers requests from a loopback HTTP server that records each method, path and Authorization
 * header. The channel base URL and the stored token are pointed at that server. Each test builds
 * the footer by hand on a search screen, passing factories for its auth, repository and service
 * and a listener that records whether channels were found. One test checks that searches report
 * false and that no request reaches the server. The other places a result in the adapter and
 * clicks its Follow button. It expects a subscribe call, then an info call, the model marked
 * subscribed and the channel's chat started.
 */
package com.sysabex.bip.ui.search

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.ChannelChatActivity
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.response.ChannelSearchResponseModel
import common.ChannelService
import o.ChannelRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The channel part of the search screen's results (SearchChannelsFooter, which no screen of the tree sets up):
 * a short query reports no channels; a longer one asks for the search path, a hidden string, and stops there
 * before any request, reporting no channels. A found channel's Follow button follows it on the channel server
 * (a loopback one here) and opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class SearchChannelsFooterTest {
    /**
     * Port 0 lets the system choose a free port, read back from server.address when the base URL
     * is stored.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val asked = mutableListOf<String>()

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")}"
            // Paths ending in subscribe get a subscription reply; every other path gets the
            // channel's info.
            val body = if (exchange.requestURI.path.endsWith("subscribe")) """{"id":"news@channel.bip.com","lastFetchDate":""}"""
            else """{"id":"news@channel.bip.com","url":"news","public":true}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1").commit()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Drops any stored conversation for the followed channel, so it does not carry over into
        // other tests.
        com.sysabex.bip.ui.main.conversation.StoredConversationActions(RuntimeEnvironment.getApplication()).drop("news@channel.bip.com")
    }

    private fun footer(heard: MutableList<Boolean>): Pair<SearchEveryWhereActivity, SearchChannelsFooter> {
        val screen = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, Intent()).setup().get()
        val auth = AppAuth(screen)
        val footer = SearchChannelsFooter(screen, View(screen), RecyclerView(screen), { auth },
            { ChannelRepository(screen, auth) }, { ChannelService(screen) }) { heard += it }
        return screen to footer
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aSearchReportsNoChannelsAndStopsOnTheHiddenSearchPath() {
        val heard = mutableListOf<Boolean>()
        val (_, footer) = footer(heard)
        footer.search("ne")
        // The two-letter query is reported at once, with no waiting needed.
        assertEquals(listOf(false), heard)
        footer.search("news")
        // The longer query reports asynchronously, so the looper is idled until a second value
        // arrives.
        idleUntil { heard.size == 2 }
        assertEquals(listOf(false, false), heard)
        // An empty list proves the search made no request to the server.
        assertTrue(asked.isEmpty())
        assertEquals(0, footer.searchAdapter.itemCount)
    }

    @Test
    fun followingAFoundChannelOpensItsChat() {
        val (screen, footer) = footer(mutableListOf())
        val found = ChannelSearchResponseModel().apply { id = "news@channel.bip.com"; url = "news"; title = "News"; subscribed = "0" }
        footer.searchAdapter.list = listOf(found)
        // The bare RecyclerView is not in any window, so it is measured and laid out by hand to
        // bind row 0.
        footer.resultsView.measure(0, 0)
        footer.resultsView.layout(0, 0, 1000, 1000)
        val row = footer.resultsView.findViewHolderForAdapterPosition(0)!!.itemView
        val follow = row.findViewById<View>(R.id.tv_follow)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        var opened: Intent? = null
        // Started activities are read one at a time, so the first chat intent seen is kept while
        // polling continues until the subscribed flag also turns to 1.
        idleUntil { opened = shadowOf(screen).nextStartedActivity.takeIf { it?.component?.className == ChannelChatActivity::class.java.name } ?: opened; opened != null && found.subscribed == "1" }
        // Both requests carry the stored token and arrive in this order.
        assertEquals(listOf("POST /channel/subscribe token-1", "POST /channel/info token-1"), asked)
        assertEquals("1", found.subscribed)
        assertEquals("news@channel.bip.com", opened!!.getStringExtra("EXTRA_WITH_JID"))
    }
}
