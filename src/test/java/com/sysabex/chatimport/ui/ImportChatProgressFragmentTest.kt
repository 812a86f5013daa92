/*
 * Hosts ImportChatProgressFragment in a bare activity. Its arguments name a group and, in the
 * import cases, carry an ImportChatObject pointing at an exported text file in the app's files
 * directory. The import finishes later than the fragment's start, so each test polls with waitFor
 * until the done button shows or a fragment result arrives. Results are read through a listener on
 * the key ImportChatProgressFragment. A finished import returns the group jid, while a missing
 * export returns an empty bundle and shows an error toast.
 */
package com.sysabex.chatimport.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.importedchat.ImportChatObject
import com.sysabex.bip.ui.chat.importedchat.ImportFileInfo
import com.sysabex.bip.ui.chat.importedchat.UserInfo
import com.sysabex.chatimport.R
import com.sysabex.entities.sql.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The newer chat import screen: it stores an exported group chat's messages, or reports a missing export. */
@RunWith(RobolectricTestRunner::class)
class ImportChatProgressFragmentTest {

    @After
    fun dropImportedRows() {
        // The app database lives as long as the process: the group's rows go, for the tests that follow.
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.run {
            delete("messages", "group_jid = ?", arrayOf(GROUP))
            delete("conversations", "jid = ?", arrayOf(GROUP))
        }
    }

    private fun host(arguments: Bundle): Pair<FragmentActivity, ImportChatProgressFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImportChatProgressFragment().apply { this.arguments = arguments }
        // commitNow attaches the fragment and creates its view synchronously, so requireView works
        // as soon as host returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds of 25 ms, about five seconds. waitFor returns quietly on timeout, so
        // a timeout surfaces as a failure in the assertions that follow.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun exportedGroupChatIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val export = File(app.filesDir, "group.txt").apply {
            // Two lines in the export format of date, time, sender and text; what should be stored
            // is the text after each sender.
            writeText("31.12.20, 22:15 - Ali: Hello all\n31.12.20, 22:16 - Veli: Hi\n")
        }
        val group = GROUP
        // Only one sender is listed in users, yet both lines are stored, as the assertion below
        // shows.
        val users = linkedSetOf(UserInfo("Ali", false, false, false, false, null, null, null, null, null))
        val chat = ImportChatObject(false, group, "Team", listOf(ImportFileInfo(export.path, MessageType.TEXT.value)), users)
        val (_, screen) = host(bundleOf("extra_group_jid" to group, "extra_import_chat_object" to chat))
        val view = screen.requireView()
        waitFor { view.findViewById<View>(R.id.btn_import_done).visibility == View.VISIBLE }

        assertEquals("Chat history imported", view.findViewById<TextView>(R.id.import_chat_title).text.toString())
        val bodies = BipDatabaseHelper.getInstance(app).readableDatabase
            .query("SELECT message_body FROM messages WHERE group_jid = ? ORDER BY date", arrayOf(group))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("Hello all", "Hi"), bodies)
        view.findViewById<View>(R.id.btn_import_done).performClick()
        assertTrue(screen.requireActivity().isFinishing)
    }

    @Test
    fun finishedImportHandsBackTheGroup() {
        val export = File(RuntimeEnvironment.getApplication().filesDir, "group.txt").apply { writeText("31.12.20, 22:15 - Ali: Hello all\n") }
        val users = linkedSetOf(UserInfo("Ali", false, false, false, false, null, null, null, null, null))
        val chat = ImportChatObject(false, GROUP, "Team", listOf(ImportFileInfo(export.path, MessageType.TEXT.value)), users)
        var result: Bundle? = null
        val (activity, _) = host(bundleOf("extra_group_jid" to GROUP, "extra_import_chat_object" to chat))
        // Registering after host returns still works: FragmentManager keeps a result set before
        // any listener exists and delivers it once the listener is added.
        activity.supportFragmentManager.setFragmentResultListener("ImportChatProgressFragment", activity) { _, bundle -> result = bundle }
        waitFor { result != null }
        assertEquals(GROUP, result?.getString("extra_group_jid"))
    }

    @Test
    fun missingExportIsReported() {
        var result: Bundle? = null
        // No import object is passed, which is what makes the export missing.
        val (activity, _) = host(bundleOf("extra_group_jid" to "x@bip.test"))
        activity.supportFragmentManager.setFragmentResultListener("ImportChatProgressFragment", activity) { _, bundle -> result = bundle }
        waitFor { result != null }
        assertTrue(result!!.isEmpty)
        assertEquals("The chat history could not be imported", ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        const val GROUP = "team@conference.bip.test"
    }
}
