/*
 * Runs SmsChatActivity under Robolectric against an in-memory SQLite database that a test
 * ContentProvider, Telephony, serves under both the mms-sms and sms authorities. Before each test,
 * setUp builds the tables and one thread (id 1, address +905551112233, two messages). The
 * provider, the activity and the assertions then all use the companion object's db. The tests open
 * the chat by thread id and by SENDTO sms:, send texts through the shadowed SmsManager, check the
 * report intents' message_uri, the permission check and blocking from the not-in-contacts panel.
 * The @After step destroys every built activity before closing the database.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.telephony.SmsManager
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SMS chat, opened as the SMS tab opens it (the thread's id) and as another app opens it (SENDTO sms:), over a
 * telephony provider of the test's own data: the thread's messages list, a typed text goes out as an SMS.
 */
@RunWith(RobolectricTestRunner::class)
class SmsChatActivityTest {

    /** The telephony provider's threads, their addresses and SMS (mms-sms and sms authorities). */
    class Telephony : ContentProvider() {
        override fun onCreate() = true
        /**
         * Routes by authority and path: any sms-authority URI reads the sms table, while on
         * mms-sms canonical-address/<id> reads one address, threadID?recipient= finds or makes a
         * thread, a two-segment path such as x/1 lists thread 1's rows from the conv view, and
         * anything else lists threads.
         */
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor? {
            val segments = uri.pathSegments
            return when {
                uri.authority == "sms" -> db.query("sms", p, sel, args, null, null, order)
                segments.firstOrNull() == "canonical-address" ->
                    db.rawQuery("SELECT address FROM canonical WHERE _id = ?", arrayOf(segments[1]))
                segments.firstOrNull() == "threadID" -> {
                    // The !! makes a threadID query without a recipient parameter fail with a
                    // NullPointerException.
                    val address = uri.getQueryParameter("recipient")!!
                    // Only an address with no canonical row gets a new canonical row and a new
                    // read thread, so repeated queries for one number return the same thread.
                    if (db.rawQuery("SELECT 1 FROM canonical WHERE address = ?", arrayOf(address)).use { !it.moveToFirst() }) {
                        db.execSQL("INSERT INTO canonical (address) VALUES (?)", arrayOf(address))
                        // The INSERT…SELECT takes the canonical _id just inserted for this address
                        // as the thread's recipient_ids.
                        db.execSQL("INSERT INTO threads (recipient_ids, read) SELECT _id, 1 FROM canonical WHERE address = ?", arrayOf(address))
                    }
                    db.rawQuery("SELECT t._id FROM threads t JOIN canonical c ON t.recipient_ids = c._id WHERE c.address = ?", arrayOf(address))
                }
                segments.size == 2 -> db.query("conv", p, "thread_id = ?", arrayOf(segments[1]), null, null, order)
                else -> db.query("threads", p, sel, args, null, null, order)
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, values))
        /**
         * Deletes change nothing and report zero rows.
         */
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        /**
         * Updates go to the sms table whatever the URI.
         */
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) = db.update("sms", v, sel, args)
    }

    companion object {
        /**
         * Shared by every Telephony instance and by the tests; setUp assigns it before registering
         * the providers, so no query reaches it unset.
         */
        lateinit var db: SQLiteDatabase
    }

    private val app = ApplicationProvider.getApplicationContext<BipApplication>()
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<SmsChatActivity>>()

    @Before
    fun setUp() {
        // create(null) gives a new in-memory database, so each test starts from the same two
        // messages.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipient_ids TEXT, read INTEGER)")
        db.execSQL("CREATE TABLE canonical (_id INTEGER PRIMARY KEY, address TEXT)")
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, type INTEGER, date INTEGER, read INTEGER, seen INTEGER, status INTEGER DEFAULT -1)")
        // The conv view reshapes sms rows into the mixed conversation columns: date becomes
        // normalized_date and ct_t, text, _data and msg_box are NULL.
        db.execSQL("CREATE VIEW conv AS SELECT _id, NULL AS ct_t, date AS normalized_date, body, type, address, NULL AS text, NULL AS _data, NULL AS msg_box, thread_id, status FROM sms")
        db.execSQL("INSERT INTO canonical VALUES (7, '+905551112233')")
        // recipient_ids '7' points at canonical row 7, so thread 1 resolves to +905551112233.
        db.execSQL("INSERT INTO threads VALUES (1, '7', 0)")
        // One received message (type 1, date 10, unread) and one sent (type 2, date 20); the first
        // test expects the date-20 text to be listed first.
        db.execSQL("INSERT INTO sms (thread_id, address, body, type, date, read) VALUES (1, '+905551112233', 'Are you coming?', 1, 10, 0), (1, '+905551112233', 'Yes, at six', 2, 20, 1)")
        // The same class is registered for both authorities; query tells them apart by
        // uri.authority.
        Robolectric.setupContentProvider(Telephony::class.java, "mms-sms")
        Robolectric.setupContentProvider(Telephony::class.java, "sms")
        @Suppress("DEPRECATION") shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams() // kept across tests
    }

    @After
    fun freshSmsDatabase() {
        screens.forEach { it.pause().stop().destroy() } // a closed chat's delivery states stop listening
        db.close()
        // The shared SmsDatabase instance is closed and nulled so the next test opens a new one.
        com.sysabex.data.sms.dboperations.SmsDatabase.instance?.close()
        com.sysabex.data.sms.dboperations.SmsDatabase.instance = null
    }

    private fun grantSms() =
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)

    /**
     * Polls for up to about 5 s: each round sleeps 20 ms so work on other threads can advance,
     * then drains the main looper to run what it posted. The final assertTrue fails the test if
     * the condition still does not hold.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun ListView.texts(): List<String> {
        // A ListView makes its child rows only in layout, so without this measure and layout pass
        // childCount would be zero and the list empty; only rows that fit 1080x2000 are read.
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.message_text).text.toString() }
    }

    @Test
    fun theThreadOpensWithItsMessagesAndATypedTextGoesOutAsAnSms() {
        grantSms()
        val intent = Intent(app, SmsChatActivity::class.java).putExtra("SMS_THREAD_ID", 1L)
        val activity = Robolectric.buildActivity(SmsChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        val list = activity.findViewById<ListView>(R.id.chat_messages)
        // Waits until the adapter holds both rows of thread 1.
        idleUntil { list.adapter?.count == 2 }
        assertEquals(listOf("Yes, at six", "Are you coming?"), list.texts())
        // Title and subtitle both show the thread's canonical address.
        assertEquals("+905551112233", activity.findViewById<TextView>(R.id.chat_title).text.toString())
        assertEquals("+905551112233", activity.findViewById<TextView>(R.id.chat_subtitle).text.toString())

        activity.messageInput.setText("On my way")
        activity.findViewById<android.view.View>(R.id.chat_send).performClick()
        @Suppress("DEPRECATION") val sent = shadowOf(SmsManager.getDefault())
        // Waits until the shadowed SmsManager has recorded a send.
        idleUntil { sent.lastSentTextMessageParams != null }
        assertEquals("+905551112233", sent.lastSentTextMessageParams.destinationAddress)
        assertEquals("On my way", sent.lastSentTextMessageParams.text)
        db.rawQuery("SELECT thread_id, type FROM sms WHERE body = 'On my way'", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(1L, it.getLong(0))
            // 4 is Telephony's outbox type, so the typed text was stored through the provider into
            // thread 1 as an outgoing message.
            assertEquals(4, it.getInt(1))
        }
        // The input box is emptied after sending.
        assertEquals("", activity.messageInput.text.toString())
    }

    @Test
    fun eachSentTextsReportNamesItsOwnMessage() {
        grantSms()
        val intent = Intent(app, SmsChatActivity::class.java).putExtra("SMS_THREAD_ID", 1L)
        val activity = Robolectric.buildActivity(SmsChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        // Typing waits until the conversation has loaded.
        idleUntil { activity.smsConversation != null }
        @Suppress("DEPRECATION") val sent = shadowOf(SmsManager.getDefault())
        activity.messageInput.setText("On my way")
        activity.findViewById<android.view.View>(R.id.chat_send).performClick()
        // ?. is needed because nothing may have been sent yet.
        idleUntil { sent.lastSentTextMessageParams?.text == "On my way" }
        // The first send's params are kept before the second send replaces
        // lastSentTextMessageParams.
        val first = sent.lastSentTextMessageParams
        activity.messageInput.setText("See you")
        activity.findViewById<android.view.View>(R.id.chat_send).performClick()
        idleUntil { sent.lastSentTextMessageParams.text == "See you" }
        val row = db.rawQuery("SELECT _id FROM sms WHERE body = 'On my way'", null).use { it.moveToFirst(); it.getLong(0) }
        // Both report intents of the first text still name its own row after a second text was
        // sent.
        assertEquals("content://sms/$row", shadowOf(first.sentIntent).savedIntent.getStringExtra("message_uri"))
        assertEquals("content://sms/$row", shadowOf(first.deliveryIntent).savedIntent.getStringExtra("message_uri"))
    }

    @Test
    fun anotherAppsSendToMakesTheNumbersThread() {
        grantSms()
        // The number has no thread in the test data, so opening it goes through the provider's
        // threadID branch, which makes one.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:+905554443322"))
        intent.setClass(app, SmsChatActivity::class.java)
        val activity = Robolectric.buildActivity(SmsChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        idleUntil { activity.smsConversation != null }
        assertEquals("+905554443322", activity.smsConversation.address)
        // The thread made for the number must be the one the conversation holds.
        db.rawQuery("SELECT t._id FROM threads t JOIN canonical c ON t.recipient_ids = c._id WHERE c.address = '+905554443322'", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(it.getLong(0), activity.smsConversation.threadId)
        }
        assertEquals("+905554443322", activity.findViewById<TextView>(R.id.chat_title).text.toString())
    }

    @Test
    fun withoutSmsPermissionsTheChatCloses() {
        // No permissions are granted here, and the activity is already finishing after setup.
        val intent = Intent(app, SmsChatActivity::class.java).putExtra("SMS_THREAD_ID", 1L)
        val activity = Robolectric.buildActivity(SmsChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blockingTheNumberFromTheNotInContactsPanelStoresIt() {
        grantSms()
        val intent = Intent(app, SmsChatActivity::class.java).putExtra("SMS_THREAD_ID", 1L)
        val activity = Robolectric.buildActivity(SmsChatActivity::class.java, intent).also { screens.add(it) }.setup().get()
        idleUntil { activity.smsConversation != null }
        val panel = activity.findViewById<NotInYourContactsPanelView>(R.id.notInYourContactsPanelView)
        // The panel is expected to be visible for this thread's number.
        assertEquals(android.view.View.VISIBLE, panel.visibility)

        panel.blockContactView.performClick()
        // Tapping block raises a confirming AlertDialog, and its positive button confirms the
        // block.
        val question = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until AddressFormatter reports the number as blocked.
        idleUntil { com.sysabex.bip.sms.helpers.AddressFormatter.isBlockedAddress("+905551112233") }
    }
}
