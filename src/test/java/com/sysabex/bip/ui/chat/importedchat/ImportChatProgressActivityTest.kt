/*
 * Runs the chat import screen against real export files. Before each test the IO and main
 * schedulers become trampoline, so the import runs inside activity setup and its rows are in the
 * database when setup returns. After each test the plugins are reset and the chat's messages and
 * conversation are deleted. Each test writes an export text file and wraps it, with its users and
 * any attached files, in an ImportChatObject. It starts ImportChatProgressActivity with that
 * object and reads the stored rows back. The last test starts the screen with no extras and
 * expects it to close as cancelled.
 */
package com.sysabex.bip.ui.chat.importedchat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.sql.MessageType
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The chat import screen reads an exported one-to-one chat into the chat's messages and hands the chat back on Done. */
@RunWith(RobolectricTestRunner::class)
class ImportChatProgressActivityTest {

    @Before
    fun inOrder() {
        // Trampoline runs each scheduled task on the calling thread, so the import finishes
        // synchronously inside setup().
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Resetting restores the default schedulers, so other test classes are not left on the
        // trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // The app database lives as long as the process: the chat's rows go, for the tests that follow.
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.run {
            delete("messages", "companion_jid = ?", arrayOf(JID))
            delete("conversations", "jid = ?", arrayOf(JID))
        }
    }

    @Test
    fun exportedChatIsStoredInTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val export = File(app.filesDir, "chat.txt").apply {
            // The export holds three messages from two senders. The second message spans two
            // lines, so the line without a header is joined to the one before it.
            writeText(
                "12/31/20, 10:15 PM - Ali: Hello there\n" +
                    "12/31/20, 10:16 PM - Me: Hi Ali\n" +
                    "how are you\n" +
                    "12/31/20, 10:17 PM - Ali: <Media omitted>\n"
            )
        }
        val jid = JID
        // In the expected rows, messages from the second listed name are stored with direction 1
        // and the others with 0.
        val users = linkedSetOf(
            UserInfo("Ali", false, false, false, false, null, null, null, null, null),
            UserInfo("Me", false, false, false, false, null, null, null, null, null),
        )
        val chat = ImportChatObject(true, jid, "Ali", listOf(ImportFileInfo(export.path, MessageType.TEXT.value)), users)
        val intent = Intent(app, ImportChatProgressActivity::class.java)
            .putExtra(ImportChatProgressActivity.EXTRA_GROUP_JID, jid)
            .putExtra(ImportChatProgressActivity.EXTRA_IMPORT_CHAT_OBJECT, chat)
        val screen = Robolectric.buildActivity(ImportChatProgressActivity::class.java, intent).setup().get()

        assertEquals("Chat history imported", screen.findViewById<TextView>(R.id.import_chat_title).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_import_done).visibility)
        // group_jid IS NULL shows the messages went to a one-to-one chat, and ORDER BY date
        // returns them in export order.
        val rows = BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT direction, message_body, options FROM messages WHERE companion_jid = ? AND group_jid IS NULL ORDER BY date", arrayOf(jid))
            .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getInt(0), c.getString(1), c.getInt(2)) else null }.toList() }
        assertEquals(
            listOf(Triple(0, "Hello there", 1), Triple(1, "Hi Ali\nhow are you", 1), Triple(0, "Media not included", 1)),
            rows
        )
        // The chat's import notice went out once: its option bit 4 is set.
        val options = BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT options FROM conversations WHERE jid = ?", arrayOf(jid)).use { it.moveToFirst(); it.getInt(0) }
        // The mask keeps only the value-4 bit, so other option bits set on the conversation do not
        // affect the check.
        assertEquals(4, options and 4)

        // Done finishes the screen with RESULT_OK and puts the chat's jid in the result.
        screen.findViewById<View>(R.id.btn_import_done).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(jid, shadowOf(screen).resultIntent.getStringExtra(ImportChatProgressActivity.EXTRA_GROUP_JID))
    }

    @Test
    fun anAttachedDocumentIsCopiedAndStoredAsADocument() {
        val app = RuntimeEnvironment.getApplication()
        // The file holds 2048 zero bytes, so the stored copy's size can be compared.
        val report = File(app.filesDir, "report.pdf").apply { writeBytes(ByteArray(2048)) }
        val export = File(app.filesDir, "chat2.txt").apply {
            // This export uses a day.month.year date with a 24-hour time. The line after the
            // attachment does not become a message of its own, since only one row is stored.
            writeText("31.12.20, 22:15 - Ali: report.pdf (file attached)\n3 pages\n")
        }
        val users = linkedSetOf(UserInfo("Ali", false, false, false, false, null, null, null, null, null))
        // The document is passed as its own ImportFileInfo of type DOCUMENT, next to the export
        // text.
        val files = listOf(ImportFileInfo(export.path, MessageType.TEXT.value), ImportFileInfo(report.path, MessageType.DOCUMENT.value))
        val intent = Intent(app, ImportChatProgressActivity::class.java)
            .putExtra(ImportChatProgressActivity.EXTRA_GROUP_JID, JID)
            .putExtra(ImportChatProgressActivity.EXTRA_IMPORT_CHAT_OBJECT, ImportChatObject(true, JID, "Ali", files, users))
        Robolectric.buildActivity(ImportChatProgressActivity::class.java, intent).setup()

        BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT message_type, extra_a, extra_b FROM messages WHERE companion_jid = ?", arrayOf(JID)).use {
                assertEquals(1, it.count)
                it.moveToFirst()
                assertEquals(MessageType.DOCUMENT.value, it.getInt(0))
                // extra_a holds the extension, base name and size joined by commas.
                assertEquals("pdf,report,2048", it.getString(1))
                // extra_b is the path of the copy, which has the full 2048 bytes and sits under a
                // documents folder.
                assertEquals(2048L, File(it.getString(2)).length())
                assertTrue(it.getString(2).endsWith("documents/report.pdf"))
            }
    }

    @Test
    fun aMapsLinkToAPlaceNameIsStoredAsALink() {
        val app = RuntimeEnvironment.getApplication()
        val export = File(app.filesDir, "chat3.txt").apply {
            writeText("12/31/20, 10:15 PM - Ali: https://maps.google.com/?q=Galata+Tower\n")
        }
        val users = linkedSetOf(UserInfo("Ali", false, false, false, false, null, null, null, null, null))
        val files = listOf(ImportFileInfo(export.path, MessageType.TEXT.value))
        val intent = Intent(app, ImportChatProgressActivity::class.java)
            .putExtra(ImportChatProgressActivity.EXTRA_GROUP_JID, JID)
            .putExtra(ImportChatProgressActivity.EXTRA_IMPORT_CHAT_OBJECT, ImportChatObject(true, JID, "Ali", files, users))
        Robolectric.buildActivity(ImportChatProgressActivity::class.java, intent).setup()

        BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT message_type, extra_a FROM messages WHERE companion_jid = ?", arrayOf(JID)).use {
                assertEquals(1, it.count)
                it.moveToFirst()
                // The link stays a TEXT message, and the whole link is kept in extra_a.
                assertEquals(MessageType.TEXT.value, it.getInt(0))
                assertEquals("https://maps.google.com/?q=Galata+Tower", it.getString(1))
            }
    }

    @Test
    fun withoutTheImportTheScreenCloses() {
        // The screen is started with no intent extras.
        val screen = Robolectric.buildActivity(ImportChatProgressActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
        // Without an import object the screen finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    private companion object {
        const val JID = "905551112233@bip.test"
    }
}
