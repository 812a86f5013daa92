/*
 * Shows the reaction detail sheet for one message over a bare FragmentActivity, with a loopback
 * server that records each request. Paths ending in /details get the JSON held in details, and
 * every other path gets an empty object. setUp stores the base URL, token and own account, then
 * seeds one own thumbs-up reaction on p1. tearDown stops the server and clears the reactions table
 * and the p1 and p2 message rows. show opens the sheet, waits for two rows and lays the list out
 * by hand. The tests then read rows, tap them and check the recorded requests and the reaction
 * store.
 */
package com.sysabex.bip.ui.channelreactiondetail

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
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
 * The older reaction sheet (its view model from the app graph), shown by itself as nothing in the tree opens it: a
 * message's counts come from the channel server (loopback here), own reaction first; an album message asks for
 * every message of its media group.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelReactionDetailBottomSheetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Each entry holds the method, the full request URI and the body, so the channel jid in the
     * path is kept as it was sent.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    /**
     * This is a var so a test can swap in another reply before show runs. The default gives p1 a
     * heart with count 2 and a thumbs-up with count 1.
     */
    private var details = """[{"packetId":"p1","reactions":[{"id":"❤","count":2},{"id":"👍","count":1}]}]"""

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI} " + exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The handler matches on the path suffix only, so any channel segment in front of
            // /details gets the same reply.
            val bytes = (if (exchange.requestURI.path.endsWith("/details")) details else "{}").toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
        // The table is emptied first, so the seeded row is the only reaction. CONFLICT_REPLACE
        // overwrites any clashing row left behind.
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        db.delete("reactions", null, null)
        db.insert("reactions", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "r1"); put("message_id", "p1"); put("user_jid", "905550001122@bip.test"); put("emoji", "👍")
            put("timestamp", 1L); put("status", 1)
        })
    }

    @After
    fun tearDown() {
        server.stop(0)
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        db.delete("reactions", null, null)
        db.delete("messages", "pid IN ('p1', 'p2')", null)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun show(): Pair<ChannelReactionDetailBottomSheetFragment, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The message id p1 and the channel jid passed here show up in the details request path
        // that the first test checks.
        val sheet = ChannelReactionDetailBottomSheetFragment.newInstance(1_700_000_000_000L, "p1", "ch1@channel.bip.test")
        sheet.show(host.supportFragmentManager, ChannelReactionDetailBottomSheetFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.content_recycler_view)
        // The two counts become two rows. The thumbs-up with count 1 matches the own seeded
        // reaction, so it shows as "You" and comes first.
        idleUntil { list.adapter!!.itemCount == 2 }
        // Measuring with zero specs means unspecified. The fixed layout that follows binds holders
        // without a real window.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        return sheet to list
    }

    @Test
    fun theOwnReactionComesFirstAndATapTakesItBack() {
        val (sheet, list) = show()
        // single also fails if more than one request was sent when the sheet opened.
        assertTrue(asked.single(), asked.single().startsWith("POST /channel/ch1@channel.bip.test/reactions/details "))
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("👍", row(0).findViewById<TextView>(R.id.emojiTextView).text.toString())
        assertEquals("You", row(0).findViewById<TextView>(R.id.contentTextView).text.toString())
        assertEquals("2 persons", row(1).findViewById<TextView>(R.id.contentTextView).text.toString())
        // Tapping the own row closes the sheet at once. It also sends a second request naming the
        // emoji and removes the own reaction from the store.
        row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
        // The removal request and the store update finish asynchronously, so both are polled for.
        idleUntil { asked.size == 2 && ReactionStore.ownReactions(app, "p1").isEmpty() }
        assertTrue(asked[1], asked[1].contains("\"emoji\":\"👍\""))
    }

    /** An album message: the reactions of each message of its media group are asked for together. */
    @Test
    fun anAlbumMessageAsksForEachMessageOfItsGroup() {
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Both messages share grouped_media_id g1, which makes p1 part of an album. The request
        // then lists each message with its date, 1000 and then 2000.
        for ((pid, date) in listOf("p1" to 1000L, "p2" to 2000L)) {
            db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("pid", pid); put("date", date); put("grouped_media_id", "g1")
            })
        }
        val (sheet, list) = show()
        assertTrue(asked.single(), asked.single().contains("\"creationDate\":1000,\"packetId\":\"p1\"}," +
            "{\"creationDate\":2000,\"packetId\":\"p2\"}"))
        // The own reaction's row takes nothing back for an album.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is still added and only one request was made, so the tap neither closed the
        // sheet nor sent a removal.
        assertTrue(sheet.isAdded)
        assertEquals(1, asked.size)
    }

    /** An album message: each message's rows are marked by that message's own reactions, not the tapped one's. */
    @Test
    fun anAlbumMessageMarksEachMessageByItsOwnReactions() {
        // The counts now belong to p2, while the seeded own reaction is on p1. The thumbs-up row
        // for p2 must therefore show a plain count rather than "You".
        details = """[{"packetId":"p2","reactions":[{"id":"❤","count":2},{"id":"👍","count":1}]}]"""
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        for ((pid, date) in listOf("p1" to 1000L, "p2" to 2000L)) {
            db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("pid", pid); put("date", date); put("grouped_media_id", "g1")
            })
        }
        val (_, list) = show()
        // Row 1 is the thumbs-up, because the heart's count of 2 puts it first.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("👍", row.findViewById<TextView>(R.id.emojiTextView).text.toString())
        assertEquals("1 persons", row.findViewById<TextView>(R.id.contentTextView).text.toString())
    }
}
