/*
 * Hosts the older SMS conversations list fragment and feeds it a threads table from an in-memory
 * SQLite database through a test ContentProvider. The provider counts deletes and counts down a
 * CountDownLatch on each update. Both are kept in the companion and reset in setUp, so a test can
 * wait for a write and check that no delete happened. Tests vary the granted permissions and the
 * default SMS package, then check the cursor, the list and empty views, the started activities and
 * the permission request.
 */
package com.sysabex.bip.sms.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.emergency.ui.EmergencyActivity
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The older SMS list (nothing in the built main screen creates it, so a plain activity hosts it) over a telephony
 * provider of the test's own threads.
 */
@RunWith(RobolectricTestRunner::class)
class SmsConversationsListFragmentTest {

    class Telephony : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query is answered from threads whatever its uri, so all lookups the fragment makes
         * share this one table.
         */
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor? =
            db.query("threads", p, sel, args, null, null, order)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        /**
         * No rows are removed; the call is only counted, so a test can prove none was made.
         */
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0.also { deletes++ }
        /**
         * Each update counts the latch down; the latch starts at one, so the first update releases
         * a waiting test.
         */
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) = 0.also { updated.countDown() }
    }

    /**
     * Hosts the fragment in the mark-as-read test in place of the plain AppCompatActivity the
     * other tests use.
     */
    class Screen : BaseFragmentActivity()

    companion object {
        lateinit var db: SQLiteDatabase
        var deletes = 0
        /**
         * A var because a CountDownLatch cannot be reset; setUp replaces it for each test.
         */
        var updated = CountDownLatch(1)
    }

    private val app = ApplicationProvider.getApplicationContext<BipApplication>()

    @Before
    fun setUp() {
        db = SQLiteDatabase.create(null)
        deletes = 0
        updated = CountDownLatch(1)
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER, read INTEGER, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER, message_count INTEGER)")
        // Threads 1 and 2 have messages and thread 3 has none, matching the first test's count of
        // two; by date, thread 1 (100) comes before thread 2 (50).
        db.execSQL("INSERT INTO threads VALUES (1, 100, 0, '7', 'Are you coming?', 0, 2), (2, 50, 1, '8', 'See you', 0, 1), (3, 90, 1, '8', NULL, 0, 0)")
        Robolectric.setupContentProvider(Telephony::class.java, "mms-sms")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
    }

    private fun host(): Pair<AppCompatActivity, SmsConversationsListFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SmsConversationsListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun theThreadsWithMessagesLoadAndTheFirstRowStopsOnItsHiddenStrings() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val (_, fragment) = host()
        val root = fragment.requireView()
        val list = root.findViewById<BipRecyclerView>(R.id.rv_sms_conversation_list)
        // the two threads with messages come in, newest first; when the list lays out its first row, the row's view is
        // made with a hidden service name (its table is not in the build): the list stops there
        val stop = assertThrows(ArrayIndexOutOfBoundsException::class.java) { idleUntil { false } }
        // stackTrace[1] is the frame that called the method that threw, so this pins the failure
        // to creating a row's view holder.
        assertEquals("onCreateViewHolder", stop.stackTrace[1].methodName)
        assertEquals(2, list.adapter?.itemCount)
        // The fragment's cursor is read directly: moved to its first row, column 0 holds 1, the
        // newest thread.
        assertEquals(1L, fragment.cursor.apply { moveToFirst() }.getLong(0))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.sms_conversations_empty_view).visibility)
    }

    @Test
    fun withoutTheContactsPermissionTheEmptyStateAsksForItAndNothingLoads() {
        // READ_CONTACTS is not granted here, unlike in the first test, so the fragment shows its
        // empty state instead of loading.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        val (_, fragment) = host()
        val root = fragment.requireView()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.sms_conversations_empty_view).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.rv_sms_conversation_list).visibility)
        assertTrue(root.findViewById<TextView>(R.id.tv_empty_desc).text.isNotEmpty())
        assertEquals(0, root.findViewById<BipRecyclerView>(R.id.rv_sms_conversation_list).adapter?.itemCount)
    }

    @Test
    fun markAsReadAsTheDefaultSmsAppMarksTheSelectedThreadReadAndKeepsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        // Robolectric's shadow makes this app the default SMS package, the state the mark-as-read
        // path runs in.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // Registered only in this test, so updates through the sms authority reach the latch.
        Robolectric.setupContentProvider(Telephony::class.java, "sms")
        val fragment = SmsConversationsListFragment.newInstance()
        Robolectric.buildActivity(Screen::class.java).setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        // Selects thread 1 by writing straight into the adapter's selection, without clicking a
        // row.
        fragment.adapter.selectedIds[0] = 1L
        // 3: mark as read, as it runs once this app is the default SMS app
        fragment.onActivityResult(3, Activity.RESULT_OK, null)
        // The update may run on another thread, so awaiting the latch for up to 30 s is what
        // proves it happened; a false return fails the test.
        assertTrue(updated.await(30, TimeUnit.SECONDS))
        // Marking as read must leave the threads in place, so no delete may have reached the
        // provider.
        assertEquals(0, deletes)
    }

    @Test
    fun theEmergencyButtonOpensTheEmergencyScreenAndNewChatAsksForTheSmsPermissions() {
        val (activity, fragment) = host()
        // The id of the passed view picks the action, so a plain View carrying a fab id drives
        // each branch.
        fragment.onFabClick(View(activity).apply { id = R.id.fab_emergency_call })
        assertEquals(EmergencyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // not the default SMS app: the SMS permissions are asked for (request 1)
        fragment.onFabClick(View(activity).apply { id = R.id.fab_new_chat })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_SMS))
    }
}
