package com.sysabex.bip.ui.channel.featurechannels

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.channel.search.SearchActivity
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.channels.helpers.FragmentType
import com.sysabex.data.AppAuth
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
import java.util.Collections

/**
 * The channel container opened by the channels page's "see all" of the popular channels (its intent): it shows that
 * list from the channel server (loopback here) with its count, unfollows after the question, follows and opens the
 * chat, and its search box opens the channel search.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelContainerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())

    /**
     * One channel as JSON; its url is the id plus "-url", so the subscribe request can be told
     * apart from one that sends the id, and subscribed is the follow state as a string.
     */
    private fun listed(id: String, title: String, subscribed: String) =
        """{"id":"$id","url":"$id-url","title":"$title","description":"","creationDate":"2026-01-01T00:00:00Z",
           "images":"","subsCount":10,"subscribed":"$subscribed","subscriptionEnabled":true}"""

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The Authorization header is recorded as it is, so "GET /channel/popular token-1"
            // shows that the header value is exactly the stored token.
            asked += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")} $body"
            // Only the popular path returns a list; unfollow and subscribe get an empty object.
            val answer = if (exchange.requestURI.path == "/channel/popular")
                "[" + listed("hikers", "Hikers", "NON_SUBSCRIBER") + "," + listed("news", "News", "SUBSCRIBER") + "]" else "{}"
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
    }

    @After
    fun tearDown() {
        server.stop(0)
        BipDatabaseHelper.getInstance(app).writableDatabase.run {
            delete("messages", "group_jid = ?", arrayOf("hikers@bip.test"))
            delete("conversations", "jid = ?", arrayOf("hikers@bip.test"))
        }
    }

    /**
     * Polls for up to five seconds, sleeping 20 ms and then running the main looper each round,
     * and asserts the condition at the end so a timeout fails here.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * Exact 1080x2000 specs and a layout make the RecyclerView bind its visible rows; !! fails if
     * the asked position has no holder.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun showsThePopularListFollowsUnfollowsAndOpensChatAndSearch() {
        // extra_type picks the page: POPULAR here, ALL_FOLLOWED in the second test.
        val intent = Intent(app, ChannelContainerActivity::class.java).putExtra("extra_type", FragmentType.POPULAR)
        val screen = Robolectric.buildActivity(ChannelContainerActivity::class.java, intent).setup().get()
        // The page lives in the child manager of the primary navigation fragment, not in the
        // activity's own manager.
        val host = screen.supportFragmentManager.primaryNavigationFragment!!
        val page = host.childFragmentManager.fragments.filterIsInstance<AllChannelsFragment>().single()
        val view = page.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_all_channels)
        idleUntil { list.adapter!!.itemCount == 2 }
        // The first request is the popular list, sent as a GET with the token as its Authorization
        // header.
        assertTrue(asked.first(), asked.first().startsWith("GET /channel/popular token-1"))
        assertEquals("Popular channels", view.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals("2 channels", view.findViewById<TextView>(R.id.tv_toolbar_subtitle).text.toString())

        // unfollow "News" after the question; its card turns to Follow
        list.row(1).findViewById<View>(R.id.btn_action).performClick()
        // Running the looper lets the dialog fragment be added; single() requires exactly one
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val question = page.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (question.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both the unfollow request and the card's button reading Follow; row(1) lays
        // the list out again on every poll.
        idleUntil { asked.any { it.startsWith("POST /channel/unfollow") } && list.row(1).findViewById<TextView>(R.id.btn_action).text.toString() == "Follow" }
        // The unfollow body carries the channel's id, "news", not its url.
        assertTrue(asked.last().contains("\"channelId\":\"news\""))

        // follow "Hikers": the subscribe request, then its chat opens
        list.row(0).findViewById<View>(R.id.btn_action).performClick()
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity below takes it
        // off, so the next wait sees only a newly started one.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // The subscribe request carries the channel's url, not its id.
        assertTrue(asked.last(), asked.last().startsWith("POST /channel/subscribe token-1") && asked.last().contains("\"url\":\"hikers-url\""))
        // The chat is opened for the channel id joined to "@bip.test".
        assertEquals("hikers@bip.test", shadowOf(screen).nextStartedActivity.getStringExtra("EXTRA_WITH_JID"))

        // the picture opens the chat as well (its conversation stored first)
        list.row(0).findViewById<View>(R.id.iv_item_all_channels).performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // A click on the picture starts the channel chat activity, checked by class name.
        assertEquals("com.sysabex.bip.ui.chat.ChannelChatActivity", shadowOf(screen).nextStartedActivity.component!!.className)

        // The search click starts its activity straight away, so no waiting is needed.
        view.findViewById<View>(R.id.search_container).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFollowedChannelsPageClosesTheContainerFromItsBackArrow() {
        // With ALL_FOLLOWED the container shows FollowedChannelsFragment; here the server answers
        // "{}" for its list, and only the back arrow is used.
        val intent = Intent(app, ChannelContainerActivity::class.java).putExtra("extra_type", FragmentType.ALL_FOLLOWED)
        val screen = Robolectric.buildActivity(ChannelContainerActivity::class.java, intent).setup().get()
        val host = screen.supportFragmentManager.primaryNavigationFragment!!
        val page = host.childFragmentManager.fragments.filterIsInstance<FollowedChannelsFragment>().single()
        page.requireView().findViewById<View>(R.id.btn_toolbar_back).performClick()
        // idleUntil asserts that the activity is finishing once the wait ends.
        idleUntil { screen.isFinishing }
    }
}
