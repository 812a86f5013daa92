/*
 * Drives the Compose password screen through its semantics tree rather than its views. root finds
 * the Compose owner under the window's decor view, nodes flattens every semantics node under it,
 * and type, clickOk and shows look nodes up by their actions and text. Each input step is followed
 * by advancing the paused main looper in 16 ms frames, and waitFor also sleeps between frames so
 * that work off the main thread can finish. tearDown deletes the rows and files the restore
 * writes, keyed by the rdh prefix and the test jids, so runs in one JVM do not see each other's
 * data.
 */
package com.sysabex.backup.ui.activity

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import com.sysabex.backup.data.downloadedBackup
import com.sysabex.bip.data.BipDatabaseHelper
import core.FileStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The restore's security code screen, started by its intent over a downloaded backup: a wrong code is refused on
 * screen, the right one restores the backup's chats and closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class BackupEnterPasswordActivityTest {
    private val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Depth-first search for the first view that is a Compose root; it returns null when the tree
     * holds none, and nodes then returns an empty list.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        // Uses the unmerged tree so the button's text stays on a child node instead of being
        // merged into the clickable one, which clickOk relies on.
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun shows(activity: Activity, text: String) = nodes(activity).any { text in it.texts() }

    /**
     * Each frame moves the paused main looper's clock 16 ms and runs what became due, so frames(5)
     * covers 80 ms.
     */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    private fun type(activity: Activity, text: String) {
        // Takes the first node with a SetText action, so the screen is expected to show one text
        // field; first throws if none is composed yet.
        val field = nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames(5)
    }

    private fun clickOk(activity: Activity) {
        // Picks the clickable node whose direct child carries the text OK; first throws
        // NoSuchElementException if the button is not shown, which is why the test waits for OK
        // before typing.
        nodes(activity).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { "OK" in it.texts() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Lets the restore's background work and the main thread run until [done] (at most 10 s). */
    private fun waitFor(done: () -> Boolean) {
        // Runs at most 500 rounds of one 16 ms frame and a 20 ms real sleep, then returns
        // silently, so each caller asserts its condition again afterwards.
        for (i in 0 until 500) { frames(1); if (done()) return; Thread.sleep(20) }
    }

    @After
    fun tearDown() {
        BipDatabaseHelper.getInstance(context).writableDatabase.apply {
            delete("messages", "pid LIKE 'rdh-%'", null)
            delete("message_xml", "xml_pid LIKE 'rdh-%'", null)
            delete("conversations", "jid IN ('rdh@conference.bip.test', '905551@bip.test')", null)
            delete("contacts", "jid = '905551@bip.test'", null)
            execSQL("DROP TABLE IF EXISTS forwarded_posts")
        }
        // Both backup.db files are removed: the one in the backup folder and the one at the app's
        // database path.
        File(FileStorage.getInstance().getBackupFolder(), "backup.db").delete()
        context.getDatabasePath("backup.db").delete()
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneRestoresTheChats() {
        downloadedBackup(context, "s3cret")
        val controller = Robolectric.buildActivity(BackupEnterPasswordActivity::class.java).setup()
        val activity = controller.get()
        // type and clickOk would throw until the OK button has been composed.
        waitFor { shows(activity, "OK") }

        type(activity, "wrong")
        clickOk(activity)
        waitFor { shows(activity, "Wrong security code. Try again.") }
        assertTrue(shows(activity, "Wrong security code. Try again."))
        assertFalse(activity.isFinishing)

        type(activity, "s3cret")
        frames(25) // a second tap within 300 ms of the first is taken for the same tap
        clickOk(activity)
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The restored message with pid rdh-abc must now be in the app's own messages table.
        assertNotNull(BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT pid FROM messages WHERE pid = 'rdh-abc'").use { if (it.moveToFirst()) it.getString(0) else null })
    }
}
