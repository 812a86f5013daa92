package com.sysabex.bip.ui.chat.adapter.richmedia

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A chat's rich-media messages show as their cards: a single card and a multiple card with its items. */
@RunWith(RobolectricTestRunner::class)
class RichMediaRowTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun store(pid: String, type: Int, body: String, date: Long) {
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", pid); put("companion_jid", JID); put("message_type", type); put("message_body", body); put("date", date)
        })
    }

    @Test
    fun singleAndMultipleCardsShowTheirContent() {
        store("rmm-p09-1", 44, "<rmm><title>Summer offer</title><description>Two for one</description>" +
            "<ratio>2.0</ratio><url>https://shop.example/offer</url><urltext>See more</urltext></rmm>", 1000L)
        store("rmm-p09-2", 45, "<rmm><title>News</title><ratio>2.0</ratio><url>https://news.example</url>" +
            "<item><title>First</title><description>One</description><ratio>1.0</ratio></item>" +
            "<item><title>Second</title><description>Two</description><ratio>1.0</ratio></item></rmm>", 2000L)
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        val single = list.adapter.getView(0, null, list)
        val card = single.findViewById<View>(R.id.rmm_container_single)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Summer offer", card.findViewById<TextView>(R.id.rmm_title).text.toString())
        assertEquals("Two for one", card.findViewById<TextView>(R.id.rmm_desc).text.toString())
        assertEquals("See more", card.findViewById<TextView>(R.id.rmm_txtlink).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.rmm_btnMore).visibility)
        assertEquals("https://shop.example/offer", card.getTag(R.id.EXT_A))

        val multiple = list.adapter.getView(1, null, list).findViewById<View>(R.id.rmm_container_multiple)
        assertEquals("News", multiple.findViewById<TextView>(R.id.rmm_title).text.toString())
        val items = multiple.findViewById<android.view.ViewGroup>(R.id.rmm_items_container)
        val shown = (0 until items.childCount).map { items.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("First", "Second"), shown.map { it.findViewById<TextView>(R.id.rmm_item_title).text.toString() })
    }

    @Test
    fun aRichMediaKindWithNoCardOfItsOwnShowsTheDefaultBubble() {
        store("rmm-p09-3", 46, "<rmm><title>Poll</title></rmm>", 3000L)
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        val row = list.adapter.getView(0, null, list)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rmm_container_default).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.rmm_container_single).visibility)
        // Its tap opens the bubble's link, which stops at the delegate's hidden strings (not tapped here).
        assertTrue(row.findViewById<View>(R.id.rmm_container_default).hasOnClickListeners())
    }

    @After
    fun removeRows() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "pid IN (?, ?, ?)", arrayOf("rmm-p09-1", "rmm-p09-2", "rmm-p09-3"))
    }

    private companion object {
        const val JID = "905307771199@bip.test"
    }
}
