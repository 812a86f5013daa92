/*
 * Fills the app's database with the rows the incoming group-call screen reads (a contact alias, a
 * conversation alias, a participant row with status START), then opens IncomingMultipartyActivity
 * with a participant entity parsed from JSON. The first test checks the names shown, and that Join
 * finishes the screen and starts the group chat with the join action. The second deletes the
 * participant rows and notifies the participants URI to show the screen closes. The third pauses
 * and resumes to check only one ScreenOffReceiver stays registered.
 */
package com.sysabex.bip.voip.multiparty

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.GroupChatActivity
import com.sysabex.entities.Sql.MultipartyCallParticipantEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ContentUris

/** Ayse starts a call in the group "Family": the incoming group call screen names her and the group; Join opens the group chat to join. */
@RunWith(RobolectricTestRunner::class)
class IncomingMultipartyActivityTest {
    /**
     * These two jids key every insert and every delete in dropRows, so the cleanup matches what
     * the tests write.
     */
    private val ayse = "905321234567@bip.com"
    private val group = "family-1@conference.bip.com"

    /** The database outlives a test: its rows go. */
    @After
    fun dropRows() {
        // Deletes only by the test jids; rows that other tests write stay.
        val db = BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase
        db.delete("contacts", "jid = ?", arrayOf(ayse))
        db.delete("conversations", "jid = ?", arrayOf(group))
        db.delete("multiparty_participants", "group_jid = ?", arrayOf(group))
    }

    @Test
    fun incomingGroupCallShowsCallerAndJoinOpensTheGroupChat() {
        val app = RuntimeEnvironment.getApplication()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // CONFLICT_REPLACE replaces a clashing row instead of failing, so a leftover row with the
        // same key does not break the insert.
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply { put("jid", ayse); put("alias", "Ayse Yilmaz") })
        db.insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply { put("jid", group); put("alias", "Family") })
        db.insert("multiparty_participants", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("group_jid", group); put("user_jid", ayse); put("status", "START") })
        // Only the two jids are set in the entity; the name and group the test expects come from
        // the alias rows inserted above.
        val participant = Gson().fromJson("{\"groupJid\":\"$group\",\"userJid\":\"$ayse\"}", MultipartyCallParticipantEntity::class.java)

        val screen = Robolectric.buildActivity(IncomingMultipartyActivity::class.java,
            Intent(app, IncomingMultipartyActivity::class.java).putExtra(IncomingMultipartyActivity.EXTRA_PARTICIPANT_ENTITY, participant))
            .setup().get()
        // Expected from the contact's alias, not from the jid.
        assertEquals("Ayse Yilmaz", screen.findViewById<TextView>(R.id.tvVoipCallDisplayName).text.toString())
        // contains rather than equals: the group's alias is part of a longer message.
        assertTrue(screen.findViewById<TextView>(R.id.incoming_call_multiparty_message).text.contains("Family"))

        screen.findViewById<android.view.View>(R.id.vVoipCallAccept).performClick()
        // Drains the main looper so work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // Takes the first activity the screen started.
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(GroupChatActivity::class.java.name, chat.component!!.className)
        assertEquals(group, chat.getStringExtra("EXTRA_WITH_JID"))
        // The action extra is compared against the exact string.
        assertEquals("DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN",
            chat.getStringExtra("DummyNotificationActivity_EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION"))
    }

    @Test
    fun screenClosesWhenTheGroupCallEnds() {
        val app = RuntimeEnvironment.getApplication()
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Only the participant row is needed here; no aliases are inserted.
        db.insert("multiparty_participants", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("group_jid", group); put("user_jid", ayse); put("status", "START") })
        val participant = Gson().fromJson("{\"groupJid\":\"$group\",\"userJid\":\"$ayse\"}", MultipartyCallParticipantEntity::class.java)
        val screen = Robolectric.buildActivity(IncomingMultipartyActivity::class.java,
            Intent(app, IncomingMultipartyActivity::class.java).putExtra(IncomingMultipartyActivity.EXTRA_PARTICIPANT_ENTITY, participant))
            .setup().get()
        // The screen must stay open while the START row exists, so the close below is caused by
        // its removal.
        assertTrue(!screen.isFinishing)

        // Deleting the row alone is not enough: the change is also announced on
        // ContentUris.Participants.CONTENT_URI so that observers of that URI hear of it.
        db.delete("multiparty_participants", "group_jid = ?", arrayOf(group))
        app.contentResolver.notifyChange(ContentUris.Participants.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun screenTurnedOffAndOnKeepsOneScreenOffReceiver() {
        val app = RuntimeEnvironment.getApplication()
        BipDatabaseHelper.getInstance(app).writableDatabase.insert("multiparty_participants", SQLiteDatabase.CONFLICT_NONE,
            ContentValues().apply { put("group_jid", group); put("user_jid", ayse); put("status", "START") })
        val participant = Gson().fromJson("{\"groupJid\":\"$group\",\"userJid\":\"$ayse\"}", MultipartyCallParticipantEntity::class.java)
        Robolectric.buildActivity(IncomingMultipartyActivity::class.java,
            Intent(app, IncomingMultipartyActivity::class.java).putExtra(IncomingMultipartyActivity.EXTRA_PARTICIPANT_ENTITY, participant))
            .setup().pause().resume()

        // Exactly one receiver of this type means the resume did not leave a second one registered
        // beside the first.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is IncomingMultipartyActivity.ScreenOffReceiver })
    }
}
