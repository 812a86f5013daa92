/*
 * Drives the channel share sheet on a plain FragmentActivity host, against the app's real chat
 * database and a ChatService built in the test. setUp binds that service and inserts three
 * conversations: a person, a group and a blocked person. Each test opens the sheet through show(),
 * then polls with idleUntil while the sheet's background work settles, reading the list through
 * names(). tearDown deletes the inserted rows and any message sent to the group, and destroys the
 * service. The send test reads the outgoing message back from ChatProvider through body().
 */
package com.sysabex.bip.ui.chat.channel.share

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.xmpp.ChatService
import com.sysabex.channels.ui.share.ChannelShareViewModel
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
import java.time.Duration

/**
 * The channel share sheet (nothing in the tree opens it, so a plain screen shows it with the channel's link): it lists
 * the user's chats with people and groups, the search narrows them, a picked chat shows the caption row, and Send
 * sends the caption and the link to that chat and opens it; a sixth pick is refused; Share hands the link to the host,
 * Copy link copies it.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelShareBottomSheetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = "https://bip.test/c/news"
    private lateinit var service: ChatService

    @Before
    fun setUp() {
        service = Robolectric.buildService(ChatService::class.java).create().get()
        // Any bindService to ChatService from the application context gets this service's binder,
        // so the sheet's binding reaches the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), service.onBind(Intent()))
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // A context of 0 marks a chat with a person and 1 a group. The first test expects the date
        // 2000 row before the date 1000 row.
        db.execSQL("INSERT INTO conversations (jid, alias, context, date) VALUES ('905551230001@bip.test', 'Ayse Share', 0, 2000)")
        db.execSQL("INSERT INTO conversations (jid, alias, context, date) VALUES ('team_share@conference.bip.test', 'Team Share', 1, 1000)")
        // is_blocked = 1 with the newest date; the first test expects this row not to be listed at
        // all.
        db.execSQL("INSERT INTO conversations (jid, alias, context, date, is_blocked) VALUES ('905551230002@bip.test', 'Blocked Share', 0, 3000, 1)")
    }

    @After
    fun tearDown() {
        // Removes the message the send test writes to the group, so body() cannot find a leftover
        // row.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "group_jid = 'team_share@conference.bip.test'", null)
        BipDatabaseHelper.getInstance(app).writableDatabase.execSQL(
            "DELETE FROM conversations WHERE jid IN ('905551230001@bip.test', 'team_share@conference.bip.test', '905551230002@bip.test')")
        service.onDestroy()
    }

    /**
     * Each round sleeps 20 ms for background threads, then advances the main looper by 100 ms. The
     * loop gives up after 10 s of wall time, at most about 500 rounds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Checked once more after the loop, so a condition that never held fails here rather than
        // passing silently.
        assertTrue(condition())
    }

    private fun names(list: RecyclerView): List<String> {
        // Zero is an UNSPECIFIED measure spec. The 40000 px height lets the RecyclerView create a
        // child for every row, because only attached children are read below.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 40000) // every row laid out, whatever other chats the device keeps
        // Only rows whose name ends in "Share" are kept, so other chats in the database do not
        // change the result.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvShareName).text.toString() }
            .filter { it.endsWith("Share") }
    }

    private fun show(): Pair<FragmentActivity, ChannelShareBottomSheetFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ChannelShareBottomSheetFragment()
        // The link travels under the view model's argument key, which the sheet hands to
        // ChannelShareViewModel.
        sheet.arguments = bundleOf(ChannelShareViewModel.ARG_SHARE_URL to link)
        sheet.show(host.supportFragmentManager, ChannelShareBottomSheetFragment.TAG)
        // Runs the pending show transaction, so requireView() has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        return host to sheet
    }

    @Test
    fun aPickedChatGetsTheCaptionAndTheLinkAndOpens() {
        val (host, sheet) = show()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerShare)
        // The blocked chat is missing, and the newer person chat comes first.
        idleUntil { names(list) == listOf("Ayse Share", "Team Share") }

        // "team s" still matches "Team Share": the search ignores case and spans the space.
        sheet.requireView().findViewById<EditText>(R.id.etSearch).setText("team s")
        idleUntil { names(list) == listOf("Team Share") }
        // With a search typed, the list header hides; the caption row stays hidden until a chat is
        // picked.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.tvListHeader).visibility)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.groupShareCaption).visibility)

        // After the search, child 0 is the only row left, the group.
        list.getChildAt(0).performClick()
        idleUntil { sheet.requireView().findViewById<View>(R.id.groupShareCaption).visibility == View.VISIBLE }
        sheet.requireView().findViewById<EditText>(R.id.etShareCaption).setText("Read this")
        sheet.requireView().findViewById<View>(R.id.ivPostSend).performClick()

        // Send finishes the host after starting the chat screen, so isFinishing marks the end of
        // the send.
        idleUntil { host.isFinishing }
        val chat = shadowOf(host).nextStartedActivity
        assertEquals("team_share@conference.bip.test", chat.getStringExtra("EXTRA_WITH_JID"))
        // The message row can appear after the host finishes, so it is polled rather than read
        // once.
        com.sysabex.bip.xmpp.GroupCreationTest.waitUntil { body() != null }
        assertEquals("Read this\n$link", body())
    }

    @Test
    fun shareHandsTheLinkToTheHostAndCopyLinkCopiesIt() {
        val (host, sheet) = show()
        var shared: String? = null
        // Registered on the host before the click, so the result sent under SHARE_ACTION is not
        // missed.
        host.supportFragmentManager.setFragmentResultListener(ChannelShareBottomSheetFragment.SHARE_ACTION, host) { _, result ->
            shared = result.getString(ChannelShareBottomSheetFragment.SHARE_URL_KEY)
        }
        sheet.requireView().findViewById<View>(R.id.btnShare).performClick()
        idleUntil { shared == link }

        sheet.requireView().findViewById<View>(R.id.btnCopyLink).performClick()
        // Copy link dismisses the sheet; waiting for it to detach means the clipboard has already
        // been written.
        idleUntil { !sheet.isAdded }
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aSixthPickIsRefusedWithTheLimitNotice() {
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // The four extra rows, with dates 101 to 104, plus the two visible setUp rows make six
        // pickable chats.
        for (n in 1..4) db.execSQL("INSERT INTO conversations (jid, alias, context, date) VALUES ('90555123100$n@bip.test', 'Extra$n Share', 0, ${100 + n})")
        try {
            val (_, sheet) = show()
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerShare)
            idleUntil { names(list).size == 6 }
            // The names are read once before the loop, so each name is clicked exactly once even
            // if rows move.
            for (name in names(list)) { // each row picked once, by its name (the list may order its rows anew)
                val row = (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.tvShareName).text.toString() == name }
                row.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Laying out again here refreshes the children, so the next lookup finds rows at
                // their current positions.
                names(list)
            }
            // the list shows a pick once its diff, worked out off the main thread, is applied
            idleUntil {
                // Exactly five boxes checked: the first five picks stick and the sixth is refused.
                names(list)
                (0 until list.childCount).map { list.getChildAt(it) }
                    .filter { it.findViewById<TextView>(R.id.tvShareName).text.endsWith("Share") }
                    .count { it.findViewById<android.widget.CheckBox>(R.id.cbShareSelected).isChecked } == 5
            }
            assertEquals(app.getString(R.string.limit_exceeds_forward_contact_or_group),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            // The underscore matches one character, so only jids 905551231001 to 905551231004 go;
            // the setUp jids differ earlier in the number.
            db.execSQL("DELETE FROM conversations WHERE jid LIKE '90555123100_@bip.test'")
        }
    }

    /**
     * Returns the body of the first message to the group with direction 1, or null while there is
     * none.
     */
    private fun body(): String? =
        app.contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("message_body"),
            "group_jid = 'team_share@conference.bip.test' AND direction = 1", null, null)!!.use { if (it.moveToFirst()) it.getString(0) else null }
}
