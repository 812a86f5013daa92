/*
 * These tests read an SMS thread's MMS media through MmsMediaDataSourceImpl from a content
 * provider registered under the "mms" authority and backed by an in-memory pdu and part table. The
 * first test collects MmsMediaFlowCollector's lists for thread 7. After the first list arrives, it
 * adds a message and notifies a change, and expects a second list with the new item appended. The
 * second test loads a SharedMediaQuery with a limit of 1. Rows are inserted as each test instance
 * is built, so both tests start from the same store.
 */
package com.sysabex.bip.ui.chat.media.data.datasource

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.entities.sql.MessageType
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An SMS thread's MMS pictures and videos as the shared-media lists read them from the device's MMS store. */
@RunWith(RobolectricTestRunner::class)
class MmsSharedMediaTest {

    /** The device's MMS store: messages (pdu) and their parts (part), as the telephony provider serves them. */
    class MmsStore : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) makes an in-memory database, so the rows live only as long
         * as this provider object, and tests reach them through this field.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null)

        override fun onCreate(): Boolean {
            db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER)")
            db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, text TEXT, _data TEXT)")
            return true
        }

        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            db.query(if (uri.pathSegments.firstOrNull() == "part") "part" else "pdu", p, s, a, null, null, o)

        /**
         * Writes through the resolver change nothing and report nothing changed; the tests add
         * rows straight through db.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val store = Robolectric.setupContentProvider(MmsStore::class.java, "mms").apply {
        // Thread 7: a photo with its text, then a video; thread 8: a photo of another conversation.
        db.execSQL("INSERT INTO pdu VALUES (1, 7), (2, 7), (3, 8)")
        // Message 1 has three parts, yet the assertions expect one item from it: picture part 10,
        // captioned with the text part's "look". Part 30 belongs to thread 8 and must not show up
        // for thread 7.
        db.execSQL("INSERT INTO part (_id, mid, ct, text) VALUES (10, 1, 'image/jpeg', NULL), (11, 1, 'text/plain', 'look')," +
            " (12, 1, 'application/smil', '<smil/>'), (20, 2, 'video/mp4', NULL), (30, 3, 'image/png', NULL)")
    }
    private val dataSource = MmsMediaDataSourceImpl(ResourcesResolver(app), AppDispatchers())

    @Test
    fun theThreadsMediaComesFirstAndAgainWhenTheStoreChanges() = runBlocking {
        val seen = ArrayList<List<String>>()
        // The collector for thread 7 sends each list it reads into this flow's producer scope.
        val flow = channelFlow { MmsMediaFlowCollector(dataSource, null, 7L).collect(this) }
        withTimeout(10_000) {
            // take(2) ends the collection after the second list, and withTimeout fails the test if
            // that list never comes within 10 seconds.
            flow.take(2).collect { list ->
                seen.add(list.map { "${it.pid} ${it.messageType} ${it.extA} ${it.caption}" })
                // Message 4 is added only after the first list, so the second list can only come
                // from the collector reacting to the notification below.
                if (seen.size == 1) {
                    // An audio MMS arrives in the thread.
                    store.db.execSQL("INSERT INTO pdu VALUES (4, 7)")
                    store.db.execSQL("INSERT INTO part (_id, mid, ct) VALUES (40, 4, 'audio/amr')")
                    app.contentResolver.notifyChange(Uri.parse("content://mms/4"), null)
                }
            }
        }
        // Each item reads as pid, message type value, a part URI built from the part's _id, and
        // caption. The video has no text part, so its caption is null.
        assertEquals(listOf("1 ${MessageType.PHOTO.value} content://mms/part/10 look",
            "2 ${MessageType.VIDEO.value} content://mms/part/20 null"), seen[0])
        // The new audio item is appended after the existing ones, which keep their order.
        assertEquals(seen[0] + "4 ${MessageType.AUDIO.value} content://mms/part/40 null", seen[1])
    }

    @Test
    fun theQueryStopsAtItsLimit() {
        // With a limit of 1, only thread 7's first media item, part 10, comes back.
        val media = SharedMediaQuery(7L, dataSource, 1).load()
        assertEquals(listOf("content://mms/part/10"), media.map { it.extA })
    }
}
