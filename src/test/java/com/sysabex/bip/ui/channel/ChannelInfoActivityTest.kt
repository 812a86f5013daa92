/*
 * Starts ChannelContainerActivity with a FragmentType.ChannelInfo extra, takes the
 * ChannelInfoActivity intent it launches and builds that screen. The screen runs against a local
 * HttpServer that logs each request's method, path, Authorization header and body. /channel/info
 * gets a full channel description and every other path an empty object. The test checks what the
 * screen shows, reports the channel and unfollows it. It then confirms the unfollow removed both
 * the conversation row and the channel row saved in setUp. Those rows are inserted before each run
 * and deleted after it, keyed by the channel jid.
 */
package com.sysabex.bip.ui.channel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.channel.featurechannels.ChannelContainerActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.channels.helpers.FragmentType
import com.sysabex.bip.xmpp.client.smack.ChannelManager
import com.sysabex.data.AppAuth
import com.sysabex.entities.Sql.ChannelEntity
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
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The channel info screen as the channel container opens it (a channel's "info" from the search and call lists):
 * it reads the channel from the channel server (loopback here), shows it, reports it and unfollows it.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelInfoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server handler adds entries from its own thread while the test
     * reads them.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Local rows are keyed by this full jid, while the requests carry "news", its part before the
     * @.
     */
    private val jid = "news@bip.test"

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            asked += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")} $body"
            // Only the info path gets a channel; report and unfollow are answered with an empty
            // object.
            val answer = if (exchange.requestURI.path == "/channel/info")
                """{"id":"news","url":"news","title":"News","description":"Daily news","subsCount":1200,"publisherCount":2,
                   "outcastCount":1,"role":"receiver","creator":"905550009999","public_":true,"images":""}""" else "{}"
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
        // INSERT OR IGNORE keeps setUp from failing if a row for this jid already exists.
        BipDatabaseHelper.getInstance(app).writableDatabase.execSQL("INSERT OR IGNORE INTO conversations (jid) VALUES (?)", arrayOf(jid))
        // Saved so that the unfollow can be seen removing the channels row.
        ChannelManager.saveChannel(ChannelEntity().apply { id = jid; title = "News" })
    }

    @After
    fun tearDown() {
        server.stop(0)
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("conversations", "jid = ?", arrayOf(jid))
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("channels", "id = ?", arrayOf(jid))
    }

    /**
     * Polls like waitFor in the create-group test, but asserts at the end, so a timeout fails
     * right here.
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
    fun showsTheChannelReportsAndUnfollowsIt() {
        // the container hands a channel's info on to this screen
        val container = Robolectric.buildActivity(ChannelContainerActivity::class.java,
            Intent(app, ChannelContainerActivity::class.java).putExtra("extra_type", FragmentType.ChannelInfo(jid))).setup().get()
        // The container forwards to the info screen and finishes itself.
        val intent = shadowOf(container).nextStartedActivity
        assertEquals(ChannelInfoActivity::class.java.name, intent.component!!.className)
        assertTrue(container.isFinishing)

        val screen = Robolectric.buildActivity(ChannelInfoActivity::class.java, intent).setup().get()
        // The info block becomes visible only after the server reply has been applied.
        idleUntil { screen.findViewById<View>(R.id.cl_channel_info).visibility == View.VISIBLE }
        assertTrue(asked.first(), asked.first().startsWith("POST /channel/info token-1") && asked.first().contains("\"channelId\":\"news\""))
        assertEquals("News", screen.appBarHeaderView!!.primaryText.text.toString())
        // subsCount 1200 is shortened to 1.2K in the follower count.
        assertEquals("1.2K followers", screen.appBarHeaderView!!.secondaryText.text.toString())
        assertEquals("Daily news", screen.findViewById<TextView>(R.id.channel_info_text).text.toString())
        // The share link is built from the reply's url field, "news".
        assertEquals("bip/news", screen.findViewById<TextView>(R.id.channel_share_link).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.delete_text_view).visibility) // only the owner deletes

        screen.findViewById<View>(R.id.complain_text_view).performClick()
        // The report's outcome is shown as a toast, so any toast text marks that the request
        // finished.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The report request carries the channel url rather than its id.
        assertTrue(asked.last(), asked.last().startsWith("POST /channel/report token-1") && asked.last().contains("\"url\":\"news\""))
        assertEquals(app.getString(R.string.channel_report_sent), ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.unfollow_text_view).performClick()
        // Unfollow ends by starting the main screen; peek leaves that intent in place for the
        // check below.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertTrue(asked.last(), asked.last().startsWith("POST /channel/unfollow token-1") && asked.last().contains("\"channelId\":\"news\""))
        assertEquals(BiPActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        BipDatabaseHelper.getInstance(app).readableDatabase.query("SELECT jid FROM conversations WHERE jid = ?", arrayOf(jid)).use {
            assertEquals(0, it.count) // its chat is gone from this device
        }
        BipDatabaseHelper.getInstance(app).readableDatabase.query("SELECT id FROM channels WHERE id = ?", arrayOf(jid)).use {
            assertEquals(0, it.count) // and its channel row (ChannelManager.deleteChannel)
        }
    }
}
