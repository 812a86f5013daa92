package com.sysabex.bip.ui.chat.document.audio

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The audio picker: the device's audio files page in, each row with its length and its play button. */
@RunWith(RobolectricTestRunner::class)
class CustomAudioActivityTest {

    /** The media store's files: one audio clip of 125.4 s when audio files (media type 2) are asked for. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor takes the caller's projection, and the row's values fill those columns in
         * order. A row is added only when the selection args are exactly the audio media type
         * ("2"), so any other query returns an empty cursor.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val cursor = MatrixCursor(p)
            if (a?.toList() == listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString())) {
                // The last value, 125400, is the clip's length in milliseconds. It shows as 02:05:
                // 125.4 s is 2 min 5 s once the fraction is dropped.
                cursor.addRow(arrayOf<Any?>(9L, 2000L, 1900L, 125400L))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun theDeviceAudioFilesShowWithTheirLength() {
        // Registered under MediaStore.AUTHORITY, so the activity's MediaStore queries reach Files.
        Robolectric.setupContentProvider(Files::class.java, MediaStore.AUTHORITY)
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomAudioActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
            .putExtra("EXTRA_CAPTION", MediaCaption(""))
        val screen = Robolectric.buildActivity(CustomAudioActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_files)
        // Paging loads off the main thread. Up to 200 rounds of main-looper idling and a 10 ms
        // sleep, about 2 s, wait for the single item.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount == 1) break
            Thread.sleep(10)
        }
        // Without measure and layout, findViewHolderForAdapterPosition(0) has no holder to return.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0) as FilePagingRecyclerAdapter.ViewHolder
        assertEquals("02:05 - 0 B", row.info.text.toString())
        // Nothing is playing yet, so the play image shows and the pause button is hidden.
        assertEquals(View.VISIBLE, row.playImage.visibility)
        assertEquals(View.GONE, row.pauseButton.visibility)
    }
}
