/*
 * Writes a contact and a voice-record message straight into the app's SQLite tables and hosts the
 * fragment in a plain AppCompatActivity. The header is made to react by emitting an event naming
 * the record's pid on the playback manager of a created PlaybackService. Work after the event is
 * asynchronous, so waitFor drains the main looper and sleeps until the view shows the expected
 * text. The listened receipt is read from the offline_listened_audio_message table of the Room
 * database. cleanUp removes the rows the tests add or cause, including conversation rows for the
 * sender and the group and the Room row for PID.
 */
package com.sysabex.bip.audio.ui.stickyheader

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.audio.R
import com.sysabex.bip.audio.player.AudioPlaybackManagerImpl
import com.sysabex.bip.audio.player.PlaybackService
import com.sysabex.bip.audio.player.PlaybackStateEvent
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.data.TimsRoomDatabase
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
 * The audio player header (nothing in the tree hosts it; a plain screen does): when the player starts a stored voice
 * record, the header shows its sender, length and the pause state, marks it listened (a receipt to send is kept), a
 * tap on the speed label moves to the next speed, and a tap on the header opens the record's chat.
 */
@RunWith(RobolectricTestRunner::class)
class AudioStickyHeaderFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use asks the helper again for the writable database instead of
     * holding one from construction.
     */
    private val db get() = BipDatabaseHelper.getInstance(app).writableDatabase

    @After
    fun cleanUp() {
        db.delete("messages", "pid = ?", arrayOf(PID))
        db.delete("contacts", "jid = ?", arrayOf(SENDER))
        db.delete("conversations", "jid = ?", arrayOf(SENDER))
        db.delete("messages", "pid = ?", arrayOf(OWN_PID))
        db.delete("conversations", "jid = ?", arrayOf(GROUP))
        // The listened receipt lives in the Room database, not under BipDatabaseHelper, so it is
        // removed through the Room DAO.
        TimsRoomDatabase.getInstance(app).getRoomDao().delete(PID)
    }

    @Test
    fun headerShowsThePlayingRecordAndOpensItsChat() {
        // CONFLICT_REPLACE overwrites a row with the same unique key, so the test starts from
        // known values.
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", SENDER)
            put("alias", "Ayse")
        })
        db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", PID)
            put("date", 1_700_000_000_000L)
            put("direction", 0)
            put("companion_jid", SENDER)
            put("message_type", 7)
            put("context", 0)
            // extra_b holds the length in milliseconds as text: 65000 ms is 65 s, shown as 01:05,
            // and 3000 below shows as 00:03.
            put("extra_b", "65000")
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AudioStickyHeaderFragment()
        // commitNow attaches the fragment at once, so requireView does not throw on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val title = root.findViewById<TextView>(R.id.audioTitleTextView)

        // The app's playback manager, as the playback service gets it; the player reports that it plays the record.
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        val manager = service.get().playbackManager.get() as AudioPlaybackManagerImpl
        // The event names PID, so the header loads that message row, its sender's alias and its
        // length.
        manager.emitEvent(PlaybackStateEvent(true, PID))
        waitFor { title.text.toString() == "Ayse" }

        assertEquals("Ayse", title.text.toString())
        assertEquals("01:05", root.findViewById<TextView>(R.id.totalDurationTextView).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.audioSubTitleTextView).visibility)
        assertTrue(root.findViewById<View>(R.id.actionImageView).isSelected)
        val speed = root.findViewById<TextView>(R.id.speedAcceleratingTextView)
        assertEquals(View.VISIBLE, speed.visibility)
        // Speeds are shown with a decimal comma, so normal speed reads 1,0x and the next step
        // reads 1,5x.
        assertEquals("1,0x", speed.text.toString())
        TimsRoomDatabase.getInstance(app).openHelper.readableDatabase
            .query("SELECT toJid FROM offline_listened_audio_message WHERE pid = ?", arrayOf<Any>(PID)).use {
                assertTrue(it.moveToFirst())
                assertEquals(SENDER, it.getString(0))
            }

        speed.performClick()
        waitFor { speed.text.toString() == "1,5x" }
        assertEquals("1,5x", speed.text.toString())

        root.performClick()
        // peek leaves the intent in place, so nextStartedActivity below can take it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", chat.component!!.className)
        assertEquals(SENDER, chat.getStringExtra("EXTRA_WITH_JID"))
        service.destroy()
    }

    /** One's own record in a group: the header says "You" over the group's name, and no listened receipt is kept. */
    @Test
    fun ownGroupRecordShowsYouAndTheGroup() {
        db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("pid", OWN_PID)
            put("date", 1_700_000_000_000L)
            // direction 1 with a group_jid makes this one's own record in a group, so the title
            // shows the you string and the subtitle shows the group's alias.
            put("direction", 1)
            put("companion_jid", SENDER)
            put("group_jid", GROUP)
            put("message_type", 7)
            put("extra_b", "3000")
        })
        // This UPDATE only changes a conversations row that already exists for GROUP; the test
        // inserts none itself.
        db.execSQL("UPDATE conversations SET alias = ? WHERE jid = ?", arrayOf<Any>("Family", GROUP))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AudioStickyHeaderFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val title = root.findViewById<TextView>(R.id.audioTitleTextView)
        val subtitle = root.findViewById<TextView>(R.id.audioSubTitleTextView)

        val service = Robolectric.buildService(PlaybackService::class.java).create()
        val manager = service.get().playbackManager.get() as AudioPlaybackManagerImpl
        manager.emitEvent(PlaybackStateEvent(true, OWN_PID))
        waitFor { subtitle.text.toString() == "Family" }

        assertEquals(app.getString(R.string.you), title.text.toString())
        assertEquals("Family", subtitle.text.toString())
        assertEquals(View.VISIBLE, subtitle.visibility)
        assertEquals("00:03", root.findViewById<TextView>(R.id.totalDurationTextView).text.toString())
        // One's own record gets no listened receipt.
        TimsRoomDatabase.getInstance(app).openHelper.readableDatabase
            .query("SELECT pid FROM offline_listened_audio_message WHERE pid = ?", arrayOf<Any>(OWN_PID)).use {
                // An empty cursor shows that no receipt row was kept for OWN_PID.
                assertTrue(!it.moveToFirst())
            }
        service.destroy()
    }

    private fun waitFor(done: () -> Boolean) {
        // Runs at most 200 rounds of idling and a 25 ms sleep, about 5 s; on timeout it returns,
        // and the assertions that follow report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private companion object {
        const val PID = "audio-record-1"
        const val SENDER = "905551112233@bip.com"
        const val OWN_PID = "audio-record-2"
        const val GROUP = "g-family@conference.bip.com"
    }
}
