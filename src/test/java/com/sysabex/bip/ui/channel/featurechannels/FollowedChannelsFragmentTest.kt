/*
 * Hosts FollowedChannelsFragment directly in a FragmentActivity against a loopback server whose
 * /channel/subscribed answer holds three channels: News as RECEIVER, Mine as OWNER and Sports as
 * PUBLISHER, each with its own subsDate and subscriber count. Every other path answers "{}". The
 * list shows two of the three, so the OWNER channel is not listed, and Sports comes before News,
 * ordered by subsDate with the newest first. The failing flag turns every reply into status 500.
 * The third test uses it, and then stops the server, to reach both error paths.
 */
package com.sysabex.bip.ui.channel.featurechannels

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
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
 * The followed-channels list (nothing in the build shows it: its opener, the channels tab, is out), shown in a plain
 * activity: it reads the followed channels from the channel server (loopback here), lists the followers and publishers
 * newest subscription first, unfollows a channel after the question, and opens a channel's chat from its picture.
 */
@RunWith(RobolectricTestRunner::class)
class FollowedChannelsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server's handler thread appends while the test thread reads and
     * counts.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Volatile because the handler thread reads it while the test thread sets it.
     */
    @Volatile private var failing = false

    /**
     * One followed channel as JSON; id and url are the same string, and role, subsDate and
     * subscriber count vary per channel.
     */
    private fun channel(id: String, title: String, role: String, subsDate: String, subs: Int) =
        """{"id":"$id","url":"$id","title":"$title","description":"","creationDate":"2025-01-01T00:00:00Z",
           "modificationDate":"2025-01-01T00:00:00Z","subscriptionEnabled":true,"creator":"c","images":"",
           "subsCount":$subs,"sign":false,"publisherCount":1,"outcastCount":0,"adminCount":1,"role":"$role",
           "subsDate":"$subsDate","public":true}"""

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            asked += "${exchange.requestMethod} ${exchange.requestURI} $body"
            // Mine has the newest subsDate, then Sports, then News; only Sports and News are
            // expected to be shown.
            val answer = if (exchange.requestURI.path == "/channel/subscribed") "[" + listOf(
                channel("news", "News", "RECEIVER", "2026-01-02T10:00:00Z", 1200),
                channel("mine", "Mine", "OWNER", "2026-03-01T10:00:00Z", 5),
                channel("sports", "Sports", "PUBLISHER", "2026-02-02T10:00:00Z", 1),
            ).joinToString(",") + "]" else "{}"
            val bytes = answer.toByteArray()
            // When failing is set the status is 500, but the same body is still sent.
            exchange.sendResponseHeaders(if (failing) 500 else 200, bytes.size.toLong())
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

    @Test
    fun listsFollowedChannelsUnfollowsAfterTheQuestionAndOpensAChat() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FollowedChannelsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_all_channels)
        // Three channels come back and two are shown.
        idleUntil { list.adapter!!.itemCount == 2 }
        // The list is fetched with a POST, and the token appears in the recorded URI or body.
        assertTrue(asked.first(), asked.first().startsWith("POST /channel/subscribed ") && asked.first().contains("token-1"))
        val subtitle = fragment.requireView().findViewById<TextView>(R.id.tv_toolbar_subtitle)
        assertEquals("2 channels", subtitle.text.toString())
        // Measures and lays out the list so that holders exist for its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()
        assertEquals("Sports", text(0, R.id.tv_title_all_channels)) // the newer subscription first
        assertEquals("News", text(1, R.id.tv_title_all_channels))
        // 1200 subscribers are shown in short form, "1.2K followers".
        assertEquals("1.2K followers", text(1, R.id.tv_subtitle_all_channels))
        assertEquals("Following", text(1, R.id.btn_action))

        row(1).findViewById<TextView>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Running the looper above added the question; single() requires exactly one dialog.
        val question = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (question.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the question sends the unfollow and drops the row, leaving only Sports.
        idleUntil { list.adapter!!.itemCount == 1 }
        assertTrue(asked.last(), asked.last().startsWith("POST /channel/unfollow ") && asked.last().contains("\"channelId\":\"news\""))
        assertEquals("Sports", text(0, R.id.tv_title_all_channels))

        // The picture opens the chat for the channel id joined to "@bip.test".
        row(0).findViewById<android.view.View>(R.id.iv_item_all_channels).performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val chat = shadowOf(host).nextStartedActivity
        assertEquals("com.sysabex.bip.ui.chat.ChannelChatActivity", chat.component!!.className)
        assertEquals("sports@bip.test", chat.getStringExtra("EXTRA_WITH_JID"))
    }

    @Test
    fun unfollowingTheLastChannelEmptiesTheList() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FollowedChannelsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_all_channels)
        // Two rounds with left 1 then 0. Each waits for left + 1 rows, unfollows the first row
        // through its question, and waits until the unfollow count reaches 2 - left, so the count
        // reads 1 and then 2.
        for (left in 1 downTo 0) {
            idleUntil { list.adapter!!.itemCount == left + 1 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btn_action).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // last() takes the newest question, so an earlier one still held by the manager does
            // not break the lookup.
            val question = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            (question.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { asked.count { it.startsWith("POST /channel/unfollow ") } == 2 - left }
        }
        // After both unfollows the list is empty.
        idleUntil { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun aServerErrorShowsTheGenericMessageAndAnUnreachableServerTheConnectionDialog() {
        // Set before the fragment is added, so its first read already gets status 500.
        failing = true
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FollowedChannelsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A 500 reply shows the generic error toast.
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.generic_error_popup), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // Later connections to the port are refused, so the next read fails before any status
        // comes back.
        server.stop(0) // nothing answers on that port now
        fragment.onPause()
        fragment.onResume() // the list is read again
        // A read that cannot connect shows a dialog in the child manager instead of a toast.
        idleUntil { fragment.childFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        // The dialog's message is the connectivity text.
        assertEquals(app.getString(R.string.internet_connectivity), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
