/*
 * Shows `ConferenceInfoFragment` for a group voice call taken from the call log and checks what it
 * renders and starts. The test saves one participant as a contact with an alias, builds a
 * `CallHistoryEntity` with two participant jids, and commits the fragment with it as the "info"
 * argument. It then checks the call-type line and waits for both participant rows: the saved one
 * by alias, the other by the part of its jid before '@'. Finally it prepares call setup, grants
 * the camera permission, taps the saved participant's video button and waits for a start-call
 * service intent carrying that jid and this screen's origin. `@After` deletes the contact row.
 */
package com.sysabex.bip.ui.conference

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A group call of the call log, opened on its info: its kind, its participants by name, and a participant's video call. */
@RunWith(RobolectricTestRunner::class)
class ConferenceInfoFragmentTest {
    private val ayse = "905321234567@bip.com"

    @After
    fun dropContact() {
        // Removes the contact so its alias does not appear in other tests that share the database.
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.delete("contacts", "jid = ?", arrayOf(ayse))
    }

    @Test
    fun groupCallInfoListsTheParticipantsAndCallsOne() {
        val app = RuntimeEnvironment.getApplication()
        // CONFLICT_REPLACE overwrites a row left with the same key instead of failing the insert.
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("jid", ayse); put("alias", "Ayse Yilmaz") })
        // `callState` "Success" and `callType` "voice" produce the expected "Success, " +
        // group-voice-call label; the two jids appear both in `participants` and in the list.
        val call = CallHistoryEntity(pid = "conf-1", jid = "room-1", date = 1_700_000_000_000L, direction = 1,
            messageType = MessageType.CONFERENCE_CALL.value, callState = "Success", callType = "voice",
            participants = "$ayse,905339876543@bip.com", participiantsJidsList = listOf(ayse, "905339876543@bip.com"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content,
            ConferenceInfoFragment().apply { arguments = bundleOf("info" to CallHistoryItemInfo(call)) }).commitNow()
        val view = activity.supportFragmentManager.fragments.single().requireView()

        assertEquals("Success, " + app.getString(R.string.history_group_voice_call), view.findViewById<TextView>(R.id.tvCallType).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.call_log)
        // Reads only the rows currently attached as children, so it depends on the layout pass
        // done just before it.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAlias).text.toString() }
        // The participant list fills asynchronously, so each poll re-measures and re-lays out the
        // list until two rows are attached.
        waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); names().size == 2 }
        // Compared as a set because the row order is not part of the check.
        assertEquals(setOf("Ayse Yilmaz", "905339876543"), names().toSet())

        // Her video button calls her (a video call) from this screen.
        CallSetupConditions.ready(app)
        // Granted before the tap, since the tapped button starts a video call.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvAlias).text == "Ayse Yilmaz" }
            .findViewById<android.view.View>(R.id.ivVideoCall).performClick()
        var started: Intent? = null
        // Each read takes the next started service, so any started earlier with another action is
        // consumed and skipped until the start-call one appears.
        waitFor { started = shadowOf(app).nextStartedService; started?.action == CallManager.ACTION_START_CALL }
        assertEquals(ayse, started!!.getStringExtra(CallManager.EXTRA_JID))
        // The origin extra identifies this screen as the source of the call.
        assertEquals("CONFERENCE_INFO", started!!.getStringExtra(CallManager.EXTRA_ORIGIN))
        // Drains main-looper work still queued after the call starts, before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
