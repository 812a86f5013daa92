package com.sysabex.bip.ui.chat.adapter

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.ListView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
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

/**
 * A chat's grouped media message (type 58) shows as the grouped media row: a bubble with its picture, sized to the
 * screen; the bind's log line is a hidden string (README), so the bind stops there, before the picture's tap is armed.
 */
@RunWith(RobolectricTestRunner::class)
class GroupedMediaRowTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun deleteRows() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("messages", "companion_jid = ?", arrayOf(JID))
    }

    @Test
    fun aGroupedMediaMessageShowsItsPictureInABubbleSizedToTheScreen() {
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "grouped-row-1"); put("companion_jid", JID); put("message_type", 58); put("direction", 1)
            put("status", 1); put("message_body", "https://files.example/album.jpg"); put("date", 1000L)
        })
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, JID)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as ListView
        val row = list.adapter.getView(0, null, list)

        val holder = row.tag as GroupedMediaDelegate.ThumbnailHolder
        // The picture sits in the bubble's content container; the row shows its time and, sent, its delivery icon.
        assertTrue(holder.contentContainer.findViewById<View>(R.id.groupedMediaImage) === holder.imageView)
        assertFalse(holder.timeView.text.isNullOrEmpty())
        assertEquals(View.VISIBLE, holder.statusView.visibility)
        // A square of the thumbnail width, or of 70 % of the screen where the screen is narrower.
        val metrics = DisplayMetrics().also { @Suppress("DEPRECATION") screen.windowManager.defaultDisplay.getMetrics(it) }
        val side = minOf(app.resources.getDimension(R.dimen.chatItemThumbnailWidth).toInt(), (0.70 * metrics.widthPixels).toInt())
        assertEquals(side, holder.imageView.layoutParams.width)
        assertEquals(side, holder.imageView.layoutParams.height)
        // The bind stopped at its hidden log line: the tap that opens the preview is not armed, and the row's own time
        // line is not yet hidden for the picture's drawn times.
        assertFalse(holder.imageView.hasOnClickListeners())
        assertEquals(View.VISIBLE, holder.messageInfoView.visibility)
    }

    @Test
    fun preloadingTheFirstMediaLetsGoOfItsQuery() {
        Robolectric.setupContentProvider(OneRowProvider::class.java, ChatProvider.AUTHORITY)
        // It stops at a hidden column name (README) once the messages are queried.
        runCatching { GroupedMediaDelegate.getFirstMediaUrl(app, arrayListOf<Any>("1")) }

        assertEquals(1, OneRowProvider.cursors.size)
        assertTrue(OneRowProvider.cursors.single().isClosed)
    }

    /** The messages store with one row, keeping each cursor it hands out. */
    class OneRowProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf<Any>(1)); cursors += this }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            val cursors = mutableListOf<Cursor>()
        }
    }

    private companion object {
        const val JID = "905301112299@bip.example"
    }
}
