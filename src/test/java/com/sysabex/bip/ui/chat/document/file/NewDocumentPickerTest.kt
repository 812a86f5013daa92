/*
 * Drives the document picker activity end to end under Robolectric. The first test installs a fake
 * media-store provider, waits for its two rows to fill the file list, taps one, presses Send,
 * accepts the confirm dialog and reads the documents back from the activity's result intent. The
 * second takes a pick from the system file chooser instead. It then opens the picker for a channel
 * jid and checks that two documents raise an error dialog and leave the screen open. The last test
 * only checks that the screen opens when the intent carries no caption.
 */
package com.sysabex.bip.ui.chat.document.file

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.chat.document.DocumentEntity
import com.sysabex.bip.ui.chat.document.DocumentSource
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.biputil.ui.base.components.BipToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The newer document picker: the device's documents page in, a tap picks one, Send hands it back to the chat; browsed documents too; a channel takes one a send. */
@RunWith(RobolectricTestRunner::class)
class NewDocumentPickerTest {

    /** The media store's files: two documents, newest first, when documents (application/text types) are asked for. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query on the authority. Rows come back only when the selection-args array
         * holds exactly "application/%"; any other query gets an empty cursor with the asked
         * columns.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            // Each row below has four values, so addRow throws unless the projection names exactly
            // four columns.
            val cursor = MatrixCursor(p)
            if (a?.contains("application/%") == true) {
                // The test expects id 7, the first row here, at list position 0 and as the sent
                // document.
                cursor.addRow(arrayOf<Any?>(7L, 2000L, 1900L, null))
                cursor.addRow(arrayOf<Any?>(5L, 0L, 1500L, null))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun aPickedDocumentGoesBackToTheChatAfterTheConfirm() {
        // Registered before the activity is built, so the activity's first query reaches this
        // fake.
        Robolectric.setupContentProvider(Files::class.java, MediaStore.AUTHORITY)
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
            .putExtra("EXTRA_CAPTION", MediaCaption("a caption"))
        val screen = Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_files)
        // Polls up to 200 rounds of about 10 ms each. Idling the main looper runs posted results,
        // and the sleep gives time to work off the looper; the loop stops once both rows show.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount == 2) break
            Thread.sleep(10)
        }
        assertEquals(2, list.adapter!!.itemCount)
        // Without a measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)

        // One tap picks the document at position 0, so the subtitle then counts one pick.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toolbar = screen.findViewById<BipToolbar>(R.id.toolbar)
        assertEquals("1 selected", toolbar.subtitle.toString())
        // Send does not finish the screen at once: it shows the confirm dialog, which is found
        // below by its fragment tag.
        screen.findViewById<android.view.View>(R.id.fab_document_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val confirm = screen.supportFragmentManager.findFragmentByTag("BipFragmentDialog") as BipFragmentDialog
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Accepting the confirm finishes the activity with RESULT_OK and puts the picks in
        // EXTRA_DOCUMENT_ENTITY_LIST.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("UNCHECKED_CAST")
        val sent = shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DOCUMENT_ENTITY_LIST") as List<DocumentEntity>
        val newest = documentUri(7L)
        assertEquals(listOf(DocumentEntity(newest, DocumentSource.FILES)), sent)
    }

    @Test
    fun browsedDocumentsAreConfirmedAndAChannelTakesOnlyOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
            .putExtra("EXTRA_CAPTION", MediaCaption(""))
        val screen = Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.tv_select_document).performClick()
        // The select link starts ACTION_GET_CONTENT with request code 11. The test hands the
        // chooser's result back through the shadow, using that same intent.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals(11, picker.requestCode)
        val picked = Intent().setData(Uri.parse("content://docs/report.pdf"))
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // The picked document is resolved off the main thread; the confirm follows on it.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil { screen.supportFragmentManager.findFragmentByTag("BipFragmentDialog") != null }
        val confirm = screen.supportFragmentManager.findFragmentByTag("BipFragmentDialog") as BipFragmentDialog
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val sent = shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_DOCUMENT_ENTITY_LIST") as List<DocumentEntity>
        // A chooser pick is sent with its URI string unchanged and the FILES source.
        assertEquals(listOf(DocumentEntity("content://docs/report.pdf", DocumentSource.FILES)), sent)

        // A channel takes one document a send: two picked ones give the error dialog, and nothing is sent.
        val channel = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", CHANNEL_JID)
            .putExtra("EXTRA_CAPTION", MediaCaption(""))
        val channelScreen = Robolectric.buildActivity(CustomDocumentActivity::class.java, channel).setup().get()
        // confirmSend is called directly with two documents, skipping the list, so only the
        // channel rule is exercised.
        channelScreen.confirmSend(listOf(DocumentEntity("content://docs/a.pdf", DocumentSource.FILES),
            DocumentEntity("content://docs/b.pdf", DocumentSource.FILES)))
        shadowOf(Looper.getMainLooper()).idle()
        val error = channelScreen.supportFragmentManager.findFragmentByTag("BipFragmentDialog") as BipFragmentDialog
        // The dialog under the same tag is now of the error type rather than a confirm.
        assertEquals(com.sysabex.bip.theme.dialogs.BipDialogType.Error, error.type)
        assertTrue(!channelScreen.isFinishing)
    }

    /** Opened without a caption, the picker still opens. */
    @Test
    fun itOpensWithoutACaption() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomDocumentActivity::class.java)
            .putExtra("EXTRA_JID", "905301112244@bip.test")
        val screen = Robolectric.buildActivity(CustomDocumentActivity::class.java, intent).setup().get()
        // isShown holds only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(screen.findViewById<android.view.View>(R.id.tv_select_document).isShown)
    }

    private companion object {
        /**
         * The channel part opens the picker with this jid and expects the one-document rule for
         * it.
         */
        const val CHANNEL_JID = "news@broadcast.bip.test"
    }

    private fun documentUri(id: Long) =
        android.content.ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id).toString()
}
