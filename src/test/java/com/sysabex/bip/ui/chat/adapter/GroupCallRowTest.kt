/*
 * Sets the own account JID, grants permissions, adds a synced contact, a call-log entry of type 31
 * whose participants are the user and the contact, and a chat message with the same pid, then
 * opens the contact's chat. Tapping the row opens the participant sheet, found by its tag; its
 * adapter must list only the contact and select nobody. Select then picks the contact, the voice
 * button closes the sheet, and the CallStartAction log must name the contact as callee. waitFor
 * polls because the sheet opens and closes only after later main-looper work.
 */
package com.sysabex.bip.ui.chat.adapter

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.ContactInfoActivityTest
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import com.sysabex.bip.voip.conference.actionsheets.ActionSheetSelectParticipantFragment
import com.sysabex.bip.voip.conference.ui.ParticipantsListAndSelectAdapter
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An ad hoc group call's row in a chat: a tap offers the call's other participants (from the call log) in the
 * participant sheet, none chosen; chosen and called, they go to the group call start (the group call screen is not in
 * the build) and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCallRowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks BipDatabaseHelper again rather than holding one database
     * reference.
     */
    private val db get() = BipDatabaseHelper.getInstance(app).writableDatabase

    @After
    fun deleteRows() {
        // Both rows share PID, so the cleanup selects by it.
        db.delete("messages", "pid = ?", arrayOf(PID))
        CallHistoryCursorMapper.a(app, "pid = ?", arrayOf(PID))
        db.delete("contacts", "jid = ?", arrayOf(ContactInfoActivityTest.JID))
    }

    @Test
    fun aGroupCallRowOffersItsOtherParticipants() {
        // The own JID is stored first so the sheet can leave the user out of the participants.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", OWN).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO)
        ContactInfoActivityTest.syncedContact(app)
        CallHistoryCursorMapper.insert(app, ContentValues().apply {
            put("pid", PID); put("history_jid", ContactInfoActivityTest.JID); put("date", 1000L); put("message_type", 31)
            // The participants string names both JIDs, comma separated; only the one that is not
            // OWN is expected in the sheet.
            put("participants", "$OWN,${ContactInfoActivityTest.JID}")
        })
        db.insert("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", PID); put("companion_jid", ContactInfoActivityTest.JID); put("message_type", 31); put("direction", 1)
            put("date", 1000L)
        })
        val screen = Robolectric.buildActivity(OneToOneChatActivity::class.java, ChatHelper.createIntent(app, ContactInfoActivityTest.JID))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<View>(R.id.chat_messages) as ListView
        // getView with no view to recycle builds and binds row 0 directly.
        val row = list.adapter.getView(0, null, list)
        assertEquals(app.getString(R.string.chat_item_group_call), row.findViewById<TextView>(R.id.message_text).text.toString())

        row.performClick()
        // A fragment found before its view exists gives null here, so waiting goes on until the
        // view is made.
        val sheet = waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            (screen.supportFragmentManager.findFragmentByTag("conf_users_dialog") as ActionSheetSelectParticipantFragment?)
                ?.takeIf { it.view != null }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val participants = sheet.requireView().findViewById<RecyclerView>(R.id.rv_participants).adapter as ParticipantsListAndSelectAdapter
        // The user is left out; nobody is chosen yet.
        assertEquals(listOf(ContactInfoActivityTest.JID), participants.visibleParticipants.map { it.jid })
        // No participant starts out selected.
        assertEquals(emptySet<String>(), participants.selectedIds)

        sheet.requireView().findViewById<View>(R.id.tvSelect).performClick()
        // Select picks every listed participant, here the one contact.
        assertEquals(setOf(ContactInfoActivityTest.JID), participants.selectedIds)
        assertTrue(sheet.requireView().findViewById<View>(R.id.ivCallVoice).isShown)
        sheet.requireView().findViewById<View>(R.id.ivCallVoice).performClick()
        val closed = waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            // waitFor treats null as not yet, so the fragment's absence is turned into true.
            if (screen.supportFragmentManager.findFragmentByTag("conf_users_dialog") == null) true else null
        }
        assertTrue(closed)
        // The chosen participant reached the calls page's group call start, where the job stops (no group call screen).
        val started = org.robolectric.shadows.ShadowLog.getLogsForTag("CallStartAction").map { it.msg }
        // The logged messages form the failure text, so a miss shows what was logged.
        assertTrue(started.toString(), started.any { it.contains("calleeJidList=[${ContactInfoActivityTest.JID}]") })
    }

    /**
     * Calls read every 50 ms for up to 20 s and returns its first non-null value. A last read
     * after the deadline either gives the value or throws AssertionError. The callers' lambdas
     * drain the main looper themselves.
     */
    private fun <T> waitFor(read: () -> T?): T {
        val until = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < until) {
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read() ?: throw AssertionError("not reached in 20 s")
    }

    private companion object {
        const val PID = "gcall-sec14-1"
        const val OWN = "905551112233@bip.test"
    }
}
