/*
 * Inserts three media messages for one chat into the app database and opens
 * GroupedMediaPreviewActivity with the ids of the first two. It then checks the screen's title and
 * that exactly two image rows are listed. The rows are deleted after each test by chat id, so
 * later tests start without them.
 */
package com.sysabex.bip.ui.chat.groupedmedia

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.ImageView
import com.sysabex.bip.data.BipDatabaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The grouped media preview, opened by its own intent, lists the group's items under the chat's name. */
@RunWith(RobolectricTestRunner::class)
class GroupedMediaPreviewTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun deleteRows() {
        // The delete matches on the chat id rather than on row ids, so every row this class
        // inserted goes.
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ?", arrayOf(JID))
    }

    @Test
    fun thePreviewShowsEachItemOfTheGroup() {
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // insert returns each new row id, so ids follows the dates 1000, 2000 and 3000 in order.
        val ids = arrayListOf(1000L, 2000L, 3000L).map { date ->
            db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("pid", "grouped-item-$date"); put("companion_jid", JID); put("message_type", 4)
                put("message_body", "https://files.example/$date.jpg"); put("date", date)
            })
        }
        // Only the first two items are in this group.
        val intent = GroupedMediaPreviewActivity.newIntent(app, arrayListOf(ids[0], ids[1]), "Album chat")
        val screen = Robolectric.buildActivity(GroupedMediaPreviewActivity::class.java, intent).setup().get()
        // Idling lets the work the screen posts during setup finish before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Album chat", screen.title.toString())
        // Two children for two ids shows that the third row of the same chat was left out.
        assertEquals(2, screen.itemList.childCount)
        assertTrue(screen.itemList.getChildAt(0) is ImageView)
    }

    private companion object {
        const val JID = "905301112277@bip.example"
    }
}
