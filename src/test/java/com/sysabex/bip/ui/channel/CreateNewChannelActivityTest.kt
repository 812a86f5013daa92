/*
 * Starts the new-channel screen under Robolectric with a loopback HTTP server and a stored token
 * and account id, and expects setup to fail partway through. startScreen walks the exception chain
 * down to the UnsupportedOperationException and then returns the half-built activity. The first
 * test calls the screen's name check directly; the server reports a name free only when the body's
 * title is exactly "hikers". The second test passes a hand-built create response to the screen's
 * save step and reads the channels and messages tables back. tearDown deletes the rows keyed by
 * the jid that test records.
 */
package com.sysabex.bip.ui.channel

import android.content.Intent
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.enums.ChannelRoleType
import com.sysabex.entities.channel.response.CreateChannelResponseModel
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The new-channel screen, started by its own intent (its opener, the channels tab, is out). It takes its presenters
 * from the app graph, then stops while its layout is inflated: the channel-type view's address prefix is a hidden
 * string. The name check and the saving of a created channel are the screen's own steps, run on that screen.
 */
@RunWith(RobolectricTestRunner::class)
class CreateNewChannelActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port; the chosen one is read back from server.address for
     * the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Stays empty unless the save test ran, so tearDown deletes rows only when there are some to
     * delete.
     */
    private var channelJid = ""

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // Records method, full URI and body; the name-check assertion looks for the token
            // somewhere in this text.
            asked += "${exchange.requestMethod} ${exchange.requestURI} $body"
            // Only the exact title "hikers" is free, so "taken" and any other name are reported
            // unavailable; the reply's title is always "x".
            val free = body.contains("\"title\":\"hikers\"")
            val bytes = """{"available":$free,"title":"x"}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // commit writes the URL, token and account id at once, before any test starts the screen.
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
    }

    @After
    fun tearDown() {
        server.stop(0)
        if (channelJid.isNotEmpty()) {
            // Removes the message rows first and then the channel row, both written by
            // onCreateResponseSaved for this jid.
            BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "group_jid = ?", arrayOf(channelJid))
            BipDatabaseHelper.getInstance(app).writableDatabase.delete("channels", "id = ?", arrayOf(channelJid))
        }
    }

    /** The screen as its intent starts it: it stops at the hidden prefix, after the graph gave its presenters. */
    private fun startScreen(): CreateNewChannelActivity {
        val controller = Robolectric.buildActivity(CreateNewChannelActivity::class.java, Intent(app, CreateNewChannelActivity::class.java))
        // setup runs the whole lifecycle, and the inflation failure arrives wrapped in
        // RuntimeException. The loop below unwraps causes until it reaches the
        // UnsupportedOperationException or runs out.
        var error: Throwable? = try {
            controller.setup()
            null
        } catch (e: RuntimeException) {
            e
        }
        while (error != null && error !is UnsupportedOperationException) error = error.cause
        assertTrue(error is UnsupportedOperationException && error.message!!.startsWith("hidden string"))
        // The controller still holds the activity, with whatever was set before inflation failed;
        // the first test relies on the presenters being among those fields.
        return controller.get()
    }

    @Test
    fun theScreenStopsAtTheHiddenAddressPrefixAndItsNameCheckAsksTheServer() {
        val screen = startScreen()
        // The presenter came from the graph before the layout failed.
        assertTrue(screen.createChannelPresenter.get() is common.CreateGroupPresenter)

        // blockingFirst waits on the test thread for the first emission, so each reply is in
        // before its assertion; the two checks make exactly two requests.
        assertTrue(screen.checkChannelName("hikers").blockingFirst())
        assertFalse(screen.checkChannelName("taken").blockingFirst())
        assertEquals(2, asked.size)
        assertTrue(asked[0], asked[0].startsWith("POST /channel/checkName ") && asked[0].contains("token-1"))
    }

    @Test
    fun aCreatedChannelIsStoredAsOwnedWithItsTitleAndRuleRows() {
        val screen = startScreen()
        // A response built by hand with the plain id "hikers"; the save step changes response.id
        // to the full channel jid, as asserted below.
        val response = CreateChannelResponseModel().apply {
            id = "hikers"
            title = "Hikers"
            creationDate = "2026-01-02T10:00:00Z"
        }
        screen.onCreateResponseSaved(response)
        // Recorded right after the save, so tearDown cleans up even if a later assertion fails.
        channelJid = JidUtils.getChannelJabberId("hikers")

        assertEquals(channelJid, response.id)
        // The creation date as epoch milliseconds, the value both the channel row and the title
        // message row are expected to carry.
        val created = java.time.Instant.parse("2026-01-02T10:00:00Z").toEpochMilli()
        // the channel's row (ChannelManager.saveChannel): owned, last fetched at its creation
        BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT title, role, lastFetchDateInMillis FROM channels WHERE id = ?", arrayOf(channelJid)).use { c ->
                assertTrue(c.moveToFirst())
                // The role is stored as its numeric roleId, and the last-fetch time equals the
                // creation time.
                assertEquals(Triple("Hikers", ChannelRoleType.OWNER.roleId, created), Triple(c.getString(0), c.getInt(1), c.getLong(2)))
            }
        // Reads every message row for the channel as (type, body, date), ordered by date.
        val rows = BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT message_type, message_body, date FROM messages WHERE group_jid = ? ORDER BY date", arrayOf(channelJid))
            .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getInt(0), c.getString(1), c.getLong(2)) else null }.toList() }
        // Two rows: type 64 holding the title at the creation time, and type 69 holding the
        // rule-set text one millisecond later, so ORDER BY date puts the title row first.
        assertEquals(listOf(Triple(64, "Hikers", created), Triple(69, app.getString(R.string.channel_rule_set), created + 1)), rows)
    }
}
