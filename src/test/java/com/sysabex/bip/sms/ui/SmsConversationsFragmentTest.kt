/*
 * Hosts the SMS conversations fragment in a bare AppCompatActivity and feeds it from an in-memory
 * SQLite database, exposed through a test ContentProvider registered under the mms-sms and sms
 * authorities. setUp builds fresh canonical, threads and sms tables for each test and flags the
 * device as able to do telephony messaging. Tests then grant the SMS permissions or the SMS role
 * as needed and add the fragment with host. They poll with idleUntil until the adapter holds the
 * expected count. Rows are forced through measure and layout so their views exist before the tests
 * read or click them.
 */
package com.sysabex.bip.sms.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion
import com.sysabex.bip.ui.chat.SmsChatActivity
import com.sysabex.biputil.ui.base.components.BipRecyclerView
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
 * The SMS tab (nothing in the built main screen shows it, so a plain activity hosts it) over a telephony provider of
 * the test's own threads: the threads list with their numbers and last messages, a tap opens the SMS chat.
 */
@RunWith(RobolectricTestRunner::class)
class SmsConversationsFragmentTest {

    /** The telephony provider's threads and the addresses of their recipients. */
    class Telephony : ContentProvider() {
        override fun onCreate() = true
        /**
         * A canonical-address uri carries a recipient id as its last segment and is looked up in
         * canonical, so recipient_ids '7' resolves to +905551112233; any other uri is answered
         * from threads with the caller's projection, selection, arguments and sort order.
         */
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor? =
            if (uri.pathSegments.firstOrNull() == "canonical-address") {
                db.rawQuery("SELECT address FROM canonical WHERE _id = ?", arrayOf(uri.lastPathSegment))
            } else {
                db.query("threads", p, sel, args, null, null, order)
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        /**
         * Only the sms authority writes, returning the number of sms rows changed, which is how
         * mark-as-read reaches the table in the third test; other authorities report 0 rows.
         */
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) =
            if (uri.authority == "sms") db.update("sms", v, sel, args) else 0
    }

    companion object {
        /**
         * Kept in the companion because Robolectric creates the provider instances itself; setUp
         * reassigns it before each test, so both providers read the current test's database.
         */
        lateinit var db: SQLiteDatabase
    }

    private val app = ApplicationProvider.getApplicationContext<BipApplication>()

    @Before
    fun setUp() {
        // A null path gives an in-memory database that disappears with its connection, so each
        // test starts from these rows only.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE canonical (_id INTEGER PRIMARY KEY, address TEXT)")
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER, read INTEGER, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER, message_count INTEGER)")
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, read INTEGER)")
        db.execSQL("INSERT INTO sms VALUES (1, 1, 0), (2, 1, 0), (3, 2, 1)")
        db.execSQL("INSERT INTO canonical VALUES (7, '+905551112233'), (8, '+905554443322'), (9, '+905550001122')")
        // Dates 100, 90, 70 and 50 fix the order by recency; thread 4 has no messages and a null
        // snippet, and thread 3 is the one the first test blocks, leaving thread 1 then thread 2
        // in its list.
        db.execSQL("INSERT INTO threads VALUES (1, 100, 0, '7', 'Are you coming?', 0, 2), (2, 50, 1, '8', 'See you', 0, 1), " +
            "(3, 70, 1, '9', 'Spam offer', 0, 3), (4, 90, 1, '8', NULL, 0, 0)")
        // Both authorities get a provider over the same companion db, so an update made through
        // sms is seen by later queries through mms-sms.
        Robolectric.setupContentProvider(Telephony::class.java, "mms-sms")
        Robolectric.setupContentProvider(Telephony::class.java, "sms")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
    }

    @After
    fun tearDown() {
        // blockedThreadIds is static and outlives a test; clearing it keeps thread 3, blocked in
        // the first test, from disappearing in the others.
        ActionSheetParticipantCompanion.blockedThreadIds.clear()
    }

    /**
     * Polls for up to 5 s, idling the main looper every 20 ms so queued loads reach the adapter;
     * the final assertTrue fails the test on a timeout.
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
     * commitNow attaches the fragment synchronously, so its view exists as soon as host returns.
     */
    private fun host(): Pair<AppCompatActivity, SmsConversationsFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SmsConversationsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * A RecyclerView has no child rows until it is laid out; an exact 1080 by 2000 pass binds the
     * visible rows, and the result holds the attached children in layout order.
     */
    private fun BipRecyclerView.laidOutRows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun theThreadsListNewestFirstWithoutTheBlockedOnesAndATapOpensTheSmsChat() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        // the thread that only a blocked number wrote to (SmsHelper's start found it)
        ActionSheetParticipantCompanion.blockedThreadIds.add(3L)
        val (activity, fragment) = host()
        val list = fragment.requireView().findViewById<BipRecyclerView>(R.id.conversations_list)
        // Waiting for two rows means both thread 1 and thread 2 have loaded while thread 3 stays
        // out.
        idleUntil { list.adapter?.itemCount == 2 }

        val rows = list.laidOutRows()
        assertEquals(listOf("+905551112233", "+905554443322"), rows.map { it.findViewById<TextView>(R.id.sms_conversation_name).text.toString() })
        assertEquals(listOf("Are you coming?", "See you"), rows.map { it.findViewById<TextView>(R.id.sms_conversation_snippet).text.toString() })
        // the unread thread is bold
        assertEquals(Typeface.BOLD, rows[0].findViewById<TextView>(R.id.sms_conversation_name).typeface?.style ?: Typeface.NORMAL)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.conversations_empty).visibility)

        // Idling after the click runs any work it queued on the main looper before the started
        // intent is read.
        rows[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SmsChatActivity::class.java.name, started.component?.className)
        // -1 is what getLongExtra returns when the extra is absent, so reading 1 proves the tapped
        // row's thread id was passed.
        assertEquals(1L, started.getLongExtra("SMS_THREAD_ID", -1))
    }

    @Test
    fun withoutSmsPermissionsTheEmptyStateShowsAndNothingIsRead() {
        // No permissions are granted here, so the empty state is checked at once, without polling.
        val (_, fragment) = host()
        val root = fragment.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.conversations_empty).visibility)
        assertEquals("No conversations yet", root.findViewById<TextView>(R.id.conversations_empty_title).text.toString())
        assertEquals(0, root.findViewById<BipRecyclerView>(R.id.conversations_list).adapter?.itemCount)
    }

    @Test
    fun asTheSmsAppALongPressSelectsAndMarkAsReadReadsTheThread() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        // Holding the SMS role is what this test adds over the first; with it, a long press starts
        // a selection action mode whose title reads 1 after one press.
        shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addHeldRole(android.app.role.RoleManager.ROLE_SMS)
        val (_, fragment) = host()
        val list = fragment.requireView().findViewById<BipRecyclerView>(R.id.conversations_list)
        // Nothing is blocked here, so three rows load instead of two.
        idleUntil { list.adapter?.itemCount == 3 }
        list.laidOutRows()[0].performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val selection = fragment.getMultiChoiceListener()
        assertEquals("1", selection.actionMode?.title?.toString())

        // The action ends by closing the action mode, so the test waits for that before reading
        // the table.
        selection.performAction(R.id.item_mark_as_read)
        idleUntil { selection.actionMode == null }
        // Thread 1 starts with two unread sms rows; a count of 0 shows both went through
        // Telephony.update and were marked read.
        db.rawQuery("SELECT COUNT(*) FROM sms WHERE thread_id = 1 AND read = 0", null).use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
    }
}
