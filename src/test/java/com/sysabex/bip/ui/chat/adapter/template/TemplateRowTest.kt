/*
 * Checks how a service chat draws its template messages. Each test stores XML-bodied rows under a
 * service jid. It then opens ServiceChatActivity with a ChatService bound, and asks the list
 * adapter for row views by index, in date order. The tests cover a single card whose postback
 * button answers the service, and a poll whose vote is stored and sent. They also cover a multiple
 * card, a carousel, input and purchase consents, and a mobile payment consent, checking what each
 * container shows. The @After method destroys the service and removes the rows.
 */
package com.sysabex.bip.ui.chat.adapter.template

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.ServiceChatActivity
import com.sysabex.bip.xmpp.ChatService
import com.sysabex.bip.xmpp.GroupCreationTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A service chat's template messages show as their bubbles, each kind in its own container. */
@RunWith(RobolectricTestRunner::class)
class TemplateRowTest {
    private val app = RuntimeEnvironment.getApplication()
    private var service: ChatService? = null

    /**
     * CONFLICT_REPLACE lets a repeated pid overwrite the earlier row. Only the pid, jid, type,
     * body and date are set.
     */
    private fun store(pid: String, type: Int, body: String, date: Long) {
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", pid); put("companion_jid", JID); put("message_type", type); put("message_body", body); put("date", date)
        })
    }

    /** The service chat (a service jid routes to it), with its chat service bound; its message list. */
    private fun openChat(): ListView {
        // The service is created first, and its binder is registered before the activity starts.
        // That way the activity's bindService connects to this service.
        val chatService = Robolectric.buildService(ChatService::class.java).create().get()
        service = chatService
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), chatService.onBind(Intent()))
        val screen = Robolectric.buildActivity(ServiceChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        // Idling lets the list load the stored rows before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.findViewById<View>(R.id.chat_messages) as ListView
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** A single card shows its title, text and buttons; a postback button's answer goes to the service's chat. */
    @Test
    fun aSingleCardShowsItsButtonsAndAPostbackAnswersTheService() {
        // The first button has a payload and the second has none. The test taps the first one.
        store("tmm-row-1", 98, "<tmm><postbackid>pb1</postbackid><title>Your bill</title><description>Due Friday</description>" +
            "<buttonlist><button><id>1</id><name>Pay now</name><type>postback</type><payload>pay</payload></button>" +
            "<button><id>2</id><name>Later</name><type>postback</type></button></buttonlist></tmm>", 1000L)
        val list = openChat()
        val card = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_single)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Your bill", text(card, R.id.txt_title_single))
        assertEquals("Due Friday", text(card, R.id.txt_description_single))
        // The body has no image, so the image part of the card stays hidden.
        assertEquals(View.GONE, card.findViewById<View>(R.id.container_image_btn_single).visibility)
        val buttons = card.findViewById<RecyclerView>(R.id.recylerview_btnlist)
        // A RecyclerView makes no view holders until it is laid out. measure(0, 0) passes
        // unspecified specs, then layout gives it a 600 by 400 box. Without this,
        // findViewHolderForAdapterPosition would return null.
        buttons.measure(0, 0); buttons.layout(0, 0, 600, 400)
        assertEquals(2, buttons.adapter!!.itemCount)
        val pay = buttons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tmm_btn_item)
        assertEquals("Pay now", pay.text.toString())

        pay.performClick()
        GroupCreationTest.waitUntil { list.adapter.count == 2 }
        val answer = text(list.adapter.getView(1, null, list), R.id.message_text)
        // The answer is sent as XML text. It carries the postbackresponse type, the card's
        // postbackid and the tapped button's payload.
        assertTrue(answer, answer.contains("<type>postbackresponse</type>") && answer.contains("<postbackid>pb1</postbackid>")
            && answer.contains("<payload>pay</payload>"))
    }

    /** A poll: a chosen option enables Send; the vote is kept on the message (drawn voted, closed) and goes to the chat. */
    @Test
    fun aPollVoteIsKeptOnItsMessageAndSent() {
        // This is a single-choice poll with the options 31 (Pizza) and 32 (Soup). Its button text
        // comes from buttonname.
        store("tmm-row-2", 100, "<tmm><postbackid>poll9</postbackid><title>Lunch?</title><polltype>single</polltype>" +
            "<buttonname>Vote</buttonname><optionlist><option><id>31</id><name>Pizza</name></option>" +
            "<option><id>32</id><name>Soup</name></option></optionlist></tmm>", 2000L)
        val list = openChat()
        val poll = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_poll)
        assertEquals("Lunch?", text(poll, R.id.txt_title_poll))
        val options = poll.findViewById<ViewGroup>(R.id.radio_grp_container)
        // Each option is a TextView child of the radio group, and unused slots are skipped by
        // visibility.
        val shown = (0 until options.childCount).map { options.getChildAt(it) as TextView }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("Pizza", "Soup"), shown.map { it.text.toString() })
        val send = poll.findViewById<TextView>(R.id.btn_poll_send)
        assertEquals("Vote", send.text.toString())
        assertFalse(send.isEnabled)

        shown[1].performClick()
        assertTrue(send.isEnabled)
        send.performClick()
        // Send turns off right after the vote, so the same poll cannot be sent a second time from
        // this view.
        assertFalse(send.isEnabled)
        GroupCreationTest.waitUntil { list.adapter.count == 2 }
        val answer = text(list.adapter.getView(1, null, list), R.id.message_text)
        // The payload is the chosen option's id: Soup was tapped, so it is 32.
        assertTrue(answer, answer.contains("<type>pollresponse</type>") && answer.contains("<payload>32</payload>"))
        // Read back, the poll is drawn voted: Soup checked, the options closed.
        val voted = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_poll)
            .findViewById<ViewGroup>(R.id.radio_grp_container)
        // When bound again from storage, child 1 (Soup) is a checked RadioButton, and it is
        // disabled, so the vote cannot be changed.
        val soup = voted.getChildAt(1) as android.widget.RadioButton
        assertTrue(soup.isChecked)
        assertFalse(soup.isEnabled)
    }

    /** A multiple card and a carousel get their containers and holders; each bind stops at its first, hidden, log line. */
    @Test
    fun multipleAndCarouselStopAtTheirHiddenLogLines() {
        // Type 99 is dated 3000 and becomes row 0, the multiple card. Type 49 is dated 4000 and
        // becomes row 1, the carousel.
        store("tmm-row-3", 99, "<tmm><maintitle>Offers</maintitle><sublist><item><title>A</title></item></sublist></tmm>", 3000L)
        store("tmm-row-4", 49, "<tmm><carousellist><item><title>A</title></item></carousellist></tmm>", 4000L)
        val list = openChat()
        val multiple = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_multiple)
        assertEquals(View.VISIBLE, multiple.visibility)
        // The container has five item slots even though the body lists only one item.
        assertEquals(5, multiple.findViewById<ViewGroup>(R.id.multiple_item_container).childCount)
        // The main title stays empty even though the body has one, because the bind ended before
        // it set texts.
        assertEquals("", text(multiple, R.id.txt_title_multiple_main))
        val carousel = list.adapter.getView(1, null, list).findViewById<RecyclerView>(R.id.carousel_recyclerview)
        assertEquals(View.VISIBLE, carousel.visibility)
        // No adapter was attached to the carousel, so its items are never drawn.
        assertNull(carousel.adapter)
    }

    /** An input consent shows its text, then its bind stops at its hidden log line (no button armed); an answered one shows its result. */
    @Test
    fun anInputConsentShowsItsTextAndAnAnsweredOneItsResult() {
        val buttons = "<confirmbutton><id>1</id><name>Allow</name></confirmbutton><cancelbutton><id>2</id><name>Deny</name></cancelbutton>"
        // These two rows differ only in their consentid and result. The row with result 0 is drawn
        // open, and the row with result 1 is drawn answered.
        store("tmm-row-5", 103, "<tmm><consentid>c1</consentid><description>Share your line?</description>$buttons<result>0</result></tmm>", 5000L)
        store("tmm-row-6", 103, "<tmm><consentid>c2</consentid><description>Share your line?</description>$buttons<result>1</result></tmm>", 6000L)
        val list = openChat()
        val open = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_consent_input)
        assertEquals("Share your line?", text(open, R.id.tmm_desc))
        // The confirm text is still empty, because the button name from the body was never
        // applied.
        assertEquals("", text(open, R.id.tmm_btn_confirm))
        assertFalse(open.findViewById<View>(R.id.tmm_btn_confirm).hasOnClickListeners())
        val answered = list.adapter.getView(1, null, list).findViewById<View>(R.id.tmm_container_consent_input)
        assertEquals(View.VISIBLE, answered.findViewById<View>(R.id.txtResult).visibility)
        // The answered row shows the request-sent text and hides its confirm button.
        assertEquals(app.getString(R.string.tmm_input_request_sent), text(answered, R.id.txtResult))
        assertEquals(View.GONE, answered.findViewById<View>(R.id.tmm_btn_confirm).visibility)
    }

    /** An in-app purchase offer shows its buttons; Buy stops at the service check's hidden column name, so nothing is bought. */
    @Test
    fun anInAppPurchaseOfferStaysUnpaid() {
        val offer = "<tmm><type>consent-inapp</type><description>Gold pack</description><storeid>gold_1</storeid>" +
            "<confirmbutton><id>7</id><name>Buy</name></confirmbutton><cancelbutton><id>8</id><name>No</name></cancelbutton>"
        // The first offer has processresult 0 and stays open. The second has -1 and is drawn as
        // rejected.
        store("tmm-row-7", 102, "$offer<processresult>0</processresult></tmm>", 7000L)
        store("tmm-row-8", 102, "$offer<processresult>-1</processresult></tmm>", 8000L)
        val list = openChat()
        val bubble = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_in_app_purchase)
        assertEquals("Gold pack", text(bubble, R.id.tmm_iap_desc))
        val buy = bubble.findViewById<TextView>(R.id.tmm_btn_confirm)
        assertEquals("Buy", buy.text.toString())
        assertEquals("No", text(bubble, R.id.tmm_btn_cancel))
        buy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After Buy, no purchase is pending, and the stored body still has processresult 0. So the
        // tap changed nothing.
        assertNull(common.PurchaseHelper.pending())
        BipDatabaseHelper.getInstance(app).readableDatabase.query("SELECT message_body FROM messages WHERE pid = ?", arrayOf("tmm-row-7")).use {
            assertTrue(it.moveToFirst())
            assertTrue(it.getString(0).contains("<processresult>0</processresult>"))
        }
        val rejected = list.adapter.getView(1, null, list).findViewById<View>(R.id.tmm_container_in_app_purchase)
        // The rejected offer hides its buttons and shows the rejected text instead.
        assertEquals(View.GONE, rejected.findViewById<View>(R.id.buttonContainer).visibility)
        assertEquals(app.getString(R.string.rmm_consent_message_rejected), text(rejected, R.id.txtResult))
    }

    /** A mobile payment consent gets its container; its bind stops at its first hidden string, before any text. */
    @Test
    fun aMobilePaymentConsentStopsAtItsHiddenKind() {
        store("tmm-row-9", 66, "<tmm><type>consent</type><description>Pay by line?</description><success>true</success></tmm>", 9000L)
        val list = openChat()
        val bubble = list.adapter.getView(0, null, list).findViewById<View>(R.id.tmm_container_mobile_payment_consent)
        assertEquals(View.VISIBLE, bubble.visibility)
        // The description is still empty even though the body has one, because the bind ended
        // before any text was set.
        assertEquals("", text(bubble, R.id.tmm_desc))
    }

    @After
    fun removeRows() {
        service?.onDestroy()
        // This clears everything stored for the service jid, such as answers sent during a test,
        // and also every seeded row by its "tmm-row-" pid prefix.
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ? OR pid LIKE 'tmm-row-%'", arrayOf(JID))
    }

    private companion object {
        const val JID = "shop@service.bip.test"
    }
}
