/*
 * Checks the two-party call detail screen against rows written directly into the call_history and
 * contacts tables. Each test inserts its rows and opens the screen with an intent carrying a
 * call-history item for the contact. It then idles the main looper between short real-time sleeps
 * until the list reaches the expected size. From there, one test removes the history through the
 * menu and its confirm dialog, one taps the voice button and reads the recorded service start, and
 * one checks that a hidden number gives a snackbar and no call. The after-hook deletes the
 * contact's rows from both tables.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.callhistory.p2pcalldetail.ui.P2PCallDetailActivity
import com.sysabex.entities.Sql.CallHistoryEntity
import org.junit.After
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.linphone.core.Core
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The calls with Ayse: the screen lists them under her name; "remove from call history", confirmed, deletes them and closes. */
@RunWith(RobolectricTestRunner::class)
class P2PCallDetailActivityTest {
    /**
     * Every inserted row and both deletes in the after-hook key on this jid.
     */
    private val ayse = "905321112233@bip.com"
    /**
     * A getter, so each use asks the helper for its writable database again rather than holding
     * one.
     */
    private val db get() = BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase

    @After
    fun dropRows() {
        db.delete("call_history", "history_jid = ?", arrayOf(ayse))
        db.delete("contacts", "jid = ?", arrayOf(ayse))
    }

    /**
     * Sleeps 50 ms of real time and then runs the main looper's queued tasks, repeating until done
     * holds or 100 rounds (about 5 s) pass. It returns quietly on timeout, so the assertion that
     * follows is what fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        do { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); rounds++ } while (!done() && rounds < 100)
    }

    /**
     * Writes one call for the contact with a 65 s duration, a fixed raw number and direction 1. A
     * row that clashes on a unique key is replaced rather than rejected.
     */
    private fun call(pid: String, date: Long, messageType: Int, callType: String, state: String) =
        db.insert("call_history", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", pid); put("history_jid", ayse); put("date", date); put("duration", 65); put("message_type", messageType)
            put("callType", callType); put("call_state", state); put("raw_number", "+905321112233"); put("direction", 1)
        })

    /**
     * The extra is a history item built from the first call's pid and the contact's jid; every
     * test opens the screen from it.
     */
    private fun open(): P2PCallDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, P2PCallDetailActivity::class.java)
            .putExtra("P2P_CALL_DETAIL_ITEM", CallHistoryItemInfo(CallHistoryEntity(pid = "detail-call-1", jid = ayse)))
        return Robolectric.buildActivity(P2PCallDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTheCallsAndRemovesThemFromHistory() {
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", ayse); put("alias", "Ayse Yilmaz"); put("is_tims_user", 1); put("raw_id", 7)
        })
        // Two calls 500 000 ms apart, a placed voice call and a missed video call, so the list
        // should show two rows.
        call("detail-call-1", 1_700_000_000_000, 0, "voice", "Outgoing")
        call("detail-call-2", 1_700_000_500_000, 0, "video", "Missed")
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.rvP2pCallList)
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // The title comes from the alias in the contacts row inserted above.
        assertEquals("Ayse Yilmaz", screen.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Choosing the menu item queues the confirm dialog; idling the main looper shows it, so
        // its fragment can be found by tag.
        shadowOf(screen).clickMenuItem(R.id.item_call_delete_all)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag("BipFragmentDialog") as DialogFragment).dialog as AlertDialog
        // The positive button confirms the removal.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // COUNT(*) returns one row, so moveToFirst lands on it; after confirming, no call_history
        // row for the contact is left.
        db.query("SELECT COUNT(*) FROM call_history WHERE history_jid = ?", arrayOf<Any>(ayse)).use {
            it.moveToFirst(); assertEquals(0, it.getInt(0))
        }
    }

    /** The voice button calls her: the call is set up and handed to the voip service (origin: call history). */
    @Test
    fun voiceButtonCallsTheContact() {
        // Sets the online condition, grants the microphone and marks a manager built on a fresh
        // Core as registered before the button is tapped.
        CallSetupConditions.online(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        o.LinphoneManager.create(Core()).setRegistered(true)
        call("detail-call-1", 1_700_000_000_000, 0, "voice", "Outgoing")
        val screen = open()
        // Waits for the single call row before the button is used.
        idleUntil { screen.findViewById<RecyclerView>(R.id.rvP2pCallList).adapter?.itemCount == 1 }

        screen.findViewById<android.view.View>(R.id.ivAudioCall).performClick()
        var started: Intent? = null
        // Pulls recorded service starts until one has the call start action; from this screen the
        // origin is CALL_HISTORY.
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService; started?.action == CallManager.ACTION_START_CALL }
        assertEquals(ayse, started!!.getStringExtra(CallManager.EXTRA_JID))
        assertEquals("CALL_HISTORY", started!!.getStringExtra(CallManager.EXTRA_ORIGIN))
    }

    /** A caller who hid the number can't be called back: the screen says so and no call starts. */
    @Test
    fun hiddenNumberIsNotCalled() {
        // This row has raw_number "anonymous", no duration or direction, and no matching contacts
        // row.
        db.insert("call_history", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", "detail-call-3"); put("history_jid", ayse); put("date", 1_700_000_000_000); put("message_type", 0)
            put("callType", "voice"); put("call_state", "Missed"); put("raw_number", "anonymous")
        })
        val screen = open()
        idleUntil { screen.findViewById<RecyclerView>(R.id.rvP2pCallList).adapter?.itemCount == 1 }
        // With no contact and that raw number, the title is the anonymous string.
        assertEquals(screen.getString(R.string.anonymous), screen.findViewById<TextView>(R.id.tvTitle).text.toString())

        screen.findViewById<android.view.View>(R.id.ivAudioCall).performClick()
        // The snackbar is added to the window's decor view after the click, so the test waits for
        // its text view to appear.
        idleUntil { screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(screen.getString(R.string.not_initiate_call_to_unknown_number),
            screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // Null means no service start of any kind was recorded, not just no call start.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }
}
