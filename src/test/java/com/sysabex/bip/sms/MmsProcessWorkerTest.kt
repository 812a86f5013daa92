package com.sysabex.bip.sms

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.sysabex.bip.sms.worker.MmsProcessWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * An MMS push (m-notification-ind) handed to the MMS worker, as the WAP push it comes in would be: the notification is
 * stored in the MMS inbox of the sender's conversation, its message is asked of the MMS center through the platform's
 * SMS manager, and once downloaded the user hears of it.
 */
@RunWith(RobolectricTestRunner::class)
class MmsProcessWorkerTest {

    /** The system's telephony provider for MMS ("mms") and its conversations ("mms-sms": threadID). */
    class Telephony : ContentProvider() {
        companion object {
            /** One store behind both authorities (made by the first). */
            var store: SQLiteDatabase? = null
            /** The store takes no message (as when it is full). */
            var refusing = false
            val db: SQLiteDatabase get() = store!!
        }

        override fun onCreate(): Boolean {
            if (store != null) return true
            store = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, msg_box INTEGER, m_type INTEGER, tr_id TEXT, ct_l TEXT," +
                " m_id TEXT, m_size INTEGER, exp INTEGER, v INTEGER, date INTEGER, read INTEGER, seen INTEGER, thread_id INTEGER)")
            db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT, type INTEGER, charset INTEGER)")
            db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipients TEXT UNIQUE)")
            return true
        }

        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? {
            if (uri.authority == "mms-sms") {
                val recipients = uri.getQueryParameters("recipient").joinToString(" ")
                db.execSQL("INSERT OR IGNORE INTO threads (recipients) VALUES (?)", arrayOf(recipients))
                val id = db.rawQuery("SELECT _id FROM threads WHERE recipients = ?", arrayOf(recipients))
                    .use { it.moveToFirst(); it.getLong(0) }
                return MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(id)) }
            }
            val id = uri.lastPathSegment?.toLongOrNull()
            return if (id != null) db.query("pdu", p, "_id = ?", arrayOf(id.toString()), null, null, o)
            else db.query("pdu", p, s, a, null, null, o)
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            if (refusing) return null
            if (uri.lastPathSegment == "addr") {
                values!!.put("msg_id", uri.pathSegments[0].toLong())
                return ContentUris.withAppendedId(uri, db.insert("addr", null, values))
            }
            return ContentUris.withAppendedId(Uri.parse("content://mms"), db.insert("pdu", null, values))
        }

        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** An m-notification-ind from +905321112233 for a 4 kB message at http://mmsc.test/m1 (OMA MMS encapsulation). */
    private fun notificationInd(): ByteArray = ByteArrayOutputStream().apply {
        fun text(s: String) { write(s.toByteArray()); write(0) }
        write(byteArrayOf(0x8C.toByte(), 0x82.toByte()))
        write(0x98); text("T1")
        write(byteArrayOf(0x8D.toByte(), 0x92.toByte()))
        val from = "+905321112233/TYPE=PLMN"
        write(0x89); write(from.length + 2); write(0x80); text(from)
        write(byteArrayOf(0x8A.toByte(), 0x80.toByte()))
        write(byteArrayOf(0x8E.toByte(), 0x02, 0x10, 0x00))
        write(byteArrayOf(0x88.toByte(), 0x05, 0x81.toByte(), 0x03, 0x01, 0x51, 0x80.toByte()))
        write(0x83); text("http://mmsc.test/m1")
    }.toByteArray()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The worker runs on the push's bytes, as WorkManager starts it. */
    private fun push(): java.util.UUID {
        // No SMS chat is on screen (one another test left resumed in this JVM would hide the thread's notice).
        com.sysabex.bip.sms.push.SmsPushHelper.activeThreadId = -999L
        Telephony.store = null
        Robolectric.setupContentProvider(Telephony::class.java, "mms")
        Robolectric.setupContentProvider(Telephony::class.java, "mms-sms")
        val request = OneTimeWorkRequest.Builder(MmsProcessWorker::class.java)
            .setInputData(workDataOf("EXTRA_DATA" to notificationInd())).build()
        WorkManager.getInstance(app).enqueue(request)
        return request.id
    }

    /** A notification the store could not take is kept to be tried again. */
    @Test
    fun aNotificationTheStoreRefusesIsTriedAgain() {
        Telephony.refusing = true
        try {
            val id = push()
            val deadline = System.currentTimeMillis() + 10_000
            var info = WorkManager.getInstance(app).getWorkInfoById(id).get()!!
            while ((info.runAttemptCount == 0 || info.state == WorkInfo.State.RUNNING) && !info.state.isFinished &&
                System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                info = WorkManager.getInstance(app).getWorkInfoById(id).get()!!
            }
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
        } finally {
            Telephony.refusing = false
        }
    }

    @Test
    fun aPushedNotificationIsStoredDownloadedAndTold() {
        push()

        val sms = shadowOf(SmsManager.getDefault())
        val deadline = System.currentTimeMillis() + 10_000
        while (sms.lastDownloadedMultimediaMessageParams == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Telephony.db.rawQuery("SELECT msg_box, m_type, tr_id, ct_l, m_size, read, thread_id, " +
            "(SELECT address FROM addr WHERE msg_id = pdu._id AND type = 137) FROM pdu", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // No conversation yet: the download's result will be stored in it (the data connection is up).
            assertEquals("1 130 T1 http://mmsc.test/m1 4096 0 null +905321112233",
                (0..7).joinToString(" ") { i -> it.getString(i) ?: "null" })
        }
        val download = sms.lastDownloadedMultimediaMessageParams
        assertEquals("http://mmsc.test/m1", download.locationUrl)

        // The platform reports the download done.
        download.downloadedIntent!!.send(app, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val told = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New multimedia message", told.extras.getString(Notification.EXTRA_TEXT))
    }
}
