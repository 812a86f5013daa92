/*
 * Checks how a one-to-one chat draws its rich-media messages. Each test stores rows straight into
 * the messages table with an XML body and a type, and opens the chat screen. It then idles the
 * main looper so the list loads, and asks the list adapter for row views by index. Rows come back
 * in date order, which is what the indexes rely on. The tests check each card's container and
 * texts. They also check that a poll answer is written to the row's extra_a column and sent into
 * the chat. The @After method deletes every row stored under the test jid.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import com.sysabex.bip.xmpp.GroupCreationTest
import com.sysabex.bip.xmpp.ChatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * CONFLICT_REPLACE lets a repeated pid overwrite the earlier row instead of failing. Only the
     * pid, jid, type, body and date are set.
     */
    private fun store(pid: String, type: Int, body: String, date: Long) {
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", pid); put("companion_jid", JID); put("message_type", type); put("message_body", body); put("date", date)
        })
    }

    @Test
    fun singleAndMultipleCardsShowTheirContent() {
        // The single card carries a title, a description, a ratio, a link and its link text. The
        // test expects each one on its own view.
        store("rmm-row-1", 44, "<rmm><title>Summer offer</title><description>Two for one</description>" +
            "<ratio>2.0</ratio><url>https://shop.example/offer</url><urltext>See more</urltext></rmm>", 1000L)
        // The multiple card has two items. Each item has its own title, description and ratio.
        store("rmm-row-2", 45, "<rmm><title>News</title><ratio>2.0</ratio><url>https://news.example</url>" +
            "<item><title>First</title><description>One</description><ratio>1.0</ratio></item>" +
            "<item><title>Second</title><description>Two</description><ratio>1.0</ratio></item></rmm>", 2000L)
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        // Index 0 is the row dated 1000, the single card. Index 1 is the row dated 2000, the
        // multiple card.
        val single = list.adapter.getView(0, null, list)
        val card = single.findViewById<View>(R.id.rmm_container_single)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Summer offer", card.findViewById<TextView>(R.id.rmm_title).text.toString())
        assertEquals("Two for one", card.findViewById<TextView>(R.id.rmm_desc).text.toString())
        assertEquals("See more", card.findViewById<TextView>(R.id.rmm_txtlink).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.rmm_btnMore).visibility)
        // The link from the body is kept as the card's tag under R.id.EXT_A, not as the card's
        // text.
        assertEquals("https://shop.example/offer", card.getTag(R.id.EXT_A))

        val multiple = list.adapter.getView(1, null, list).findViewById<View>(R.id.rmm_container_multiple)
        assertEquals("News", multiple.findViewById<TextView>(R.id.rmm_title).text.toString())
        val items = multiple.findViewById<android.view.ViewGroup>(R.id.rmm_items_container)
        // The items container may hold more child views than the body has items. Only the visible
        // ones are compared, so unused slots do not count.
        val shown = (0 until items.childCount).map { items.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("First", "Second"), shown.map { it.findViewById<TextView>(R.id.rmm_item_title).text.toString() })
    }

    /** A poll shows its options; a chosen option sent is kept on the row (the card then shows it, closed) and goes to the chat. */
    @Test
    fun aPollAnswerIsKeptOnItsRowAndSentToTheChat() {
        // The end date is far in the future, so the poll is still open. Its two options have the
        // ids o1 and o2.
        store("rmm-row-3", 46, "<rmm><pollid>p7</pollid><title>Lunch?</title><description>Pick one</description>" +
            "<enddate>${Long.MAX_VALUE / 2}</enddate><option><optionid>o1</optionid><text>Pizza</text></option>" +
            "<option><optionid>o2</optionid><text>Soup</text></option></rmm>", 3000L)
        // The chat service is created and its binder is registered for bindService. Sending the
        // answer needs the screen to be bound to it. The @After method does not destroy it, so the
        // test does that at its end.
        val service = Robolectric.buildService(ChatService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), service.onBind(Intent()))
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        val poll = list.adapter.getView(0, null, list).findViewById<View>(R.id.rmm_container_poll)
        assertEquals(View.VISIBLE, poll.visibility)
        assertEquals("Lunch?", poll.findViewById<TextView>(R.id.rmm_title).text.toString())
        val options = poll.findViewById<android.view.ViewGroup>(R.id.rmm_items_container)
        val shown = (0 until options.childCount).map { options.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("Pizza", "Soup"), shown.map { it.findViewById<TextView>(R.id.rmm_item_radioButton).text.toString() })
        val send = poll.findViewById<View>(R.id.btnSendPoll)
        // Send stays disabled until an option is chosen.
        assertFalse(send.isEnabled)

        // Option index 1 is Soup, whose id is o2.
        shown[1].findViewById<View>(R.id.rmm_item_radioButton).performClick()
        assertTrue(send.isEnabled)
        send.performClick()
        // Idling runs the work the send posted to the main looper, before the database is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The chosen option's id, not its text, is stored in extra_a for the poll's own row.
        BipDatabaseHelper.getInstance(app).readableDatabase.query("SELECT extra_a FROM messages WHERE pid = ?", arrayOf("rmm-row-3")).use {
            assertTrue(it.moveToFirst())
            assertEquals("o2", it.getString(0))
        }
        // The answer goes to the chat as the user's message.
        GroupCreationTest.waitUntil { list.adapter.count == 2 }
        assertEquals("o2", (list.adapter.getView(1, null, list).findViewById<View>(R.id.message_text) as TextView).text.toString())
        // Read back, the card shows the answer and takes no other.
        val answered = list.adapter.getView(0, null, list).findViewById<View>(R.id.rmm_container_poll)
        // Binding the row again from storage shows the stored answer: option 1 is checked, and the
        // send button is gone.
        val soup = answered.findViewById<android.view.ViewGroup>(R.id.rmm_items_container).getChildAt(1)
            .findViewById<android.widget.RadioButton>(R.id.rmm_item_radioButton)
        assertTrue(soup.isChecked)
        assertEquals(View.GONE, answered.findViewById<View>(R.id.btnSendPoll).visibility)
        service.onDestroy()
    }

    /** An option picked on a poll, then sent from a row view that showed another poll before, answers that poll. */
    @Test
    fun aPollPickedThenReboundInAnotherRowSendsItsOwnAnswer() {
        // Both rows use the same body, so only the pid tells the two polls apart.
        val body = "<rmm><pollid>p8</pollid><title>Lunch?</title><enddate>${Long.MAX_VALUE / 2}</enddate>" +
            "<option><optionid>o1</optionid><text>Pizza</text></option><option><optionid>o2</optionid><text>Soup</text></option></rmm>"
        store("rmm-row-7", 46, body, 7000L)
        store("rmm-row-8", 46, body, 8000L)
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        // Soup is picked on a fresh view for row 0 (rmm-row-7).
        list.adapter.getView(0, null, list).findViewById<View>(R.id.rmm_container_poll).findViewById<android.view.ViewGroup>(R.id.rmm_items_container)
            .getChildAt(1).findViewById<View>(R.id.rmm_item_radioButton).performClick()
        // This view is bound to row 1 (rmm-row-8) first. It is then passed back as the convertView
        // for row 0, so the same view shows both polls in turn.
        val other = list.adapter.getView(1, null, list)
        val send = list.adapter.getView(0, other, list).findViewById<View>(R.id.rmm_container_poll).findViewById<View>(R.id.btnSendPoll)
        // Send is still enabled after the view was bound to the other poll. So the pick follows
        // the message and is not lost when the view is reused.
        assertTrue(send.isEnabled)
        send.performClick()

        // The answer lands on rmm-row-7, the poll it was picked on, and not on the poll the view
        // showed in between.
        BipDatabaseHelper.getInstance(app).readableDatabase.query("SELECT extra_a FROM messages WHERE pid = ?", arrayOf("rmm-row-7")).use {
            assertTrue(it.moveToFirst())
            assertEquals("o2", it.getString(0))
        }
    }

    /** The three consent kinds show their text and buttons; each bind stops at its bubble's hidden strings (README). */
    @Test
    fun consentBubblesShowTheirTextAndStopAtTheirHiddenStrings() {
        // All three consent rows share this body: a description plus a left and a right button.
        val body = "<rmm><consentid>c1</consentid><orderid>r1</orderid><description>Allow?</description>" +
            "<leftbutton><id>1</id><text>No</text></leftbutton><rightbutton><id>2</id><text>Yes</text></rightbutton></rmm>"
        store("rmm-row-4", 55, body, 4000L)
        store("rmm-row-5", 54, body, 5000L)
        store("rmm-row-6", 56, body, 6000L)
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as android.widget.ListView
        // The rows are dated 4000, 5000 and 6000, so the types come back as 55, 54 and 56. They
        // are paired by index with the simple, input and payment containers in that order.
        for ((row, container) in listOf(R.id.rmm_container_consent_simple, R.id.rmm_container_consent_input,
                R.id.rmm_container_consent_payment).withIndex()) {
            val bubble = list.adapter.getView(row, null, list).findViewById<View>(container)
            assertEquals(View.VISIBLE, bubble.visibility)
            assertEquals("Allow?", bubble.findViewById<TextView>(R.id.rmm_desc).text.toString())
            assertEquals("No", bubble.findViewById<TextView>(R.id.rmm_btn_cancel).text.toString())
            assertEquals("Yes", bubble.findViewById<TextView>(R.id.rmm_btn_confirm).text.toString())
            // The confirm button is never tagged with its message: the bind stopped before it.
            assertEquals(null, bubble.findViewById<View>(R.id.rmm_btn_confirm).getTag(R.id.PID))
        }
    }

    @After
    fun removeRows() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ?", arrayOf(JID))
    }

    private companion object {
        const val JID = "905307771199@bip.test"
    }
}
