/*
 * Builds a fake telephony store in an in-memory SQLite database and saves one blocked number. It
 * then starts the process's androidx.startup initializers and checks what the SMS code caches. The
 * provider class reads the shared database at query time, so setUp fills it before registering the
 * providers. The after-step drops the database singleton so each test opens a fresh one.
 */
package com.sysabex.bip.sms

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.HostStart
import com.sysabex.bip.sms.helpers.ActionSheetParticipantCompanion
import com.sysabex.bip.sms.helpers.InsertSmsNumberAction
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl
import com.sysabex.biputil.BipPreferences
import com.sysabex.data.sms.dboperations.BlockedSms
import com.sysabex.data.sms.dboperations.SmsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Process start with SMS on: the blocked numbers are cached and the threads only blocked senders wrote to are found. */
@RunWith(RobolectricTestRunner::class)
class SmsDataInitializerTest {

    /** The telephony provider's threads and SMS, as a table each (the test's own data). */
    class Telephony : ContentProvider() {
        override fun onCreate() = true
        /**
         * Picks the table from the authority alone: "mms-sms" reads threads and every other
         * authority reads sms. The URI path is ignored and no grouping is applied.
         */
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor =
            db.query(if (uri.authority == "mms-sms") "threads" else "sms", p, sel, args, null, null, order)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion because Robolectric creates each provider instance itself; both
         * registered authorities query this one database.
         */
        lateinit var db: SQLiteDatabase
    }

    @Before
    fun setUp() {
        HostStart.newProcess()
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, message_count INTEGER, date INTEGER)")
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, read INTEGER)")
        db.execSQL("INSERT INTO threads VALUES (1, 1, 10), (2, 1, 20)")
        // Thread 1's only message is unread and comes from the blocked number written with spaces.
        // Thread 2's only message is read and comes from another sender.
        db.execSQL("INSERT INTO sms VALUES (1, 1, '+90 555 111 22 33', 0), (2, 2, '+905559998877', 1)")
        Robolectric.setupContentProvider(Telephony::class.java, "mms-sms")
        Robolectric.setupContentProvider(Telephony::class.java, "sms")
        val app = ApplicationProvider.getApplicationContext<BipApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        BipPreferences.putBoolean("useBipForSms", true)
        // Runs the insert on a worker thread; get() waits for it and rethrows any failure, so the
        // blocked row is stored before a test starts the process.
        Executors.newSingleThreadExecutor().submit {
            InsertSmsNumberAction(BlockedSms().apply { address = "+905551112233" }).invoke(MessageRepositoryImpl.getBlockedSmsDao())
        }.get()
    }

    @After
    fun freshDatabase() {
        SmsDatabase.instance?.close()
        SmsDatabase.instance = null
    }

    private fun startProcess(): List<Long> {
        // Subscribes before the startup provider is registered, so the first emission cannot be
        // missed; get fails after 10 s.
        val loaded = ActionSheetParticipantCompanion.changes.take(1).toFuture()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
        loaded.get(10, java.util.concurrent.TimeUnit.SECONDS)
        // Runs the work the initializers posted to the main thread before the caches are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("+905551112233"), ActionSheetParticipantCompanion.blockedUsers.map { it.address })
        return ActionSheetParticipantCompanion.blockedThreadIds.toList()
    }

    @Test
    fun aThreadOnlyABlockedSenderWroteToIsBlocked() {
        assertEquals(listOf(1L), startProcess())
    }

    @Test
    fun withTheFilterOnABlockedThreadWithUnreadMessagesStaysListed() {
        BipPreferences.putBoolean("smsBlockedFilter", true)
        // Thread 1's message is unread, so with the filter on it is not counted as blocked.
        assertEquals(emptyList<Long>(), startProcess())
    }
}
