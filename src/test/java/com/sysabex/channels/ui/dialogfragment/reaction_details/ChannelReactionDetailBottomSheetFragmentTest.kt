/*
 * Shows the reaction sheet in a bare activity against a loopback HTTP server started for each
 * test. The channel base URL, token and own jid are written into preferences, and one own reaction
 * is seeded in the reactions table. The server records each request as method, URI, Authorization
 * header and body. It answers the details path with two reaction counts and any other path with an
 * empty object. The test waits for the list to fill, checks the two rows, then taps each and waits
 * for the second request and the emptied store. Each poll is bounded at five seconds.
 */
package com.sysabex.channels.ui.dialogfragment.reaction_details

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.interactors.reaction.ReactionStore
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * A channel message's reaction sheet, shown by itself (nothing in the tree opens it): the counts come from the channel
 * server (a loopback one here), the user's own reaction (stored) comes first with "Tap to remove", and a tap on it
 * takes it back on the server and in the store.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelReactionDetailBottomSheetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address when the
     * base URL is written.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            asked += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")} $body"
            val answer = if (exchange.requestURI.path.endsWith("/details")) {
                """[{"packetId":"p1","reactions":[{"id":"❤","count":1},{"id":"👍","count":3}]}]"""
            } else "{}"
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Clearing first makes the row below the only stored reaction.
        db.delete("reactions", null, null)
        db.insert("reactions", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "r1"); put("message_id", "p1"); put("user_jid", "905550001122@bip.test"); put("emoji", "👍")
            put("timestamp", 1L); put("status", 1)
        })
    }

    @After
    fun tearDown() {
        // stop(0) shuts the server down with no grace delay.
        server.stop(0)
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("reactions", null, null)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Asserting after the loop turns a timeout into a test failure rather than a silent pass.
        assertTrue(condition())
    }

    @Test
    fun theCountsAreShownOwnFirstAndATapTakesTheOwnReactionBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ChannelReactionDetailBottomSheetFragment.newInstance(1_700_000_000_000L, "p1", "ch1@channel.bip.test")
        sheet.show(host.supportFragmentManager, ChannelReactionDetailBottomSheetFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.content_recycler_view)
        // The list fills only after the details request returns on another thread, hence the
        // polling.
        idleUntil { list.adapter!!.itemCount == 2 }
        // The recorded request itself is the failure message, and single() also fails if more than
        // one request went out.
        assertTrue(asked.single(), asked.single().startsWith("POST /channel/ch1@channel.bip.test/reactions/details token-1 "))
        assertTrue(asked.single().contains("\"packetId\":\"p1\""))
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.progress).visibility)
        // A RecyclerView binds no rows until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id)
        // The own reaction comes first although the server listed it second.
        assertEquals("👍", text(0, R.id.emojiTextView).text.toString())
        // The server's count of 3 for this emoji includes the user's own stored reaction, so the
        // row shows 3 − 1 = 2 others plus you. The heart is not the user's, so it shows its full
        // count of 1.
        assertEquals("2 persons and you", text(0, R.id.contentTextView).text.toString())
        assertEquals(View.VISIBLE, text(0, R.id.infoTextView).visibility)
        assertEquals("Tap to remove", text(0, R.id.infoTextView).text.toString())
        assertEquals("❤", text(1, R.id.emojiTextView).text.toString())
        assertEquals("1 persons", text(1, R.id.contentTextView).text.toString())
        assertEquals(View.GONE, text(1, R.id.infoTextView).visibility)

        row(1).performClick() // another's reaction: nothing to take back
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the own row closes the sheet at once; the removal request and the store change
        // follow later, hence the wait.
        assertFalse(sheet.isAdded)
        idleUntil { asked.size == 2 && ReactionStore.ownReactions(app, "p1").isEmpty() }
        // The removal goes to the reactions path without /details and carries the emoji in its
        // body.
        assertTrue(asked[1], asked[1].startsWith("POST /channel/ch1@channel.bip.test/reactions token-1 "))
        assertTrue(asked[1].contains("\"emoji\":\"👍\""))
    }
}
