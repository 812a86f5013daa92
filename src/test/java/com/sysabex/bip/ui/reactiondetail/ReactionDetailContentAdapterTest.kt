/*
 * Tests the reaction-details list adapter, hosted in a bare AppCompatActivity. Each test stores
 * the own account id in preferences and a contact row with an alias for the other participant. It
 * then submits two participants and binds view holders by hand. Names are filled in
 * asynchronously, so the test sleeps and drains the main looper until the name text appears or
 * five seconds pass. The @After step deletes the contact row and the account id, so no test sees
 * another's data.
 */
package com.sysabex.bip.ui.reactiondetail

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.reactiondetail.model.ActionSheetParticipantCompanion
import com.sysabex.biputil.PreferenceHelper
import o.ContactDbHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reaction details list: each row names who reacted (the stored contact, or "You" on the own row) and shows the
 * emoji; a tap on another person's row goes to the list's row listener. No screen of the tree hosts the list, so the
 * test hosts it in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class ReactionDetailContentAdapterTest {
    /**
     * This jid is stored as a contact with the alias "Ayse".
     */
    private val other = "905551112233@bip.test"
    /**
     * This jid is stored as the account id, so rows for it count as the user's own.
     */
    private val me = "905559998877@bip.test"

    @Test
    fun rowsNameWhoReactedAndATapOnAnotherPersonsRowGoesToTheListener() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commit() writes synchronously, so the value is in place before the adapter reads it.
        PreferenceHelper.getPreferences(host).edit().putString("account_jabberID", me).commit()
        // CONFLICT_REPLACE overwrites a row left for the same key instead of failing the insert.
        BipDatabaseHelper.getInstance(host).writableDatabase.insert(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("jid", other); put("alias", "Ayse"); put("raw_id", 1) })
        val tapped = mutableListOf<ActionSheetParticipantCompanion>()
        // The second argument is false here and true in the other test; the last listener records
        // each tapped participant.
        val adapter = ReactionDetailContentAdapter(me, false, { _, _ -> }, { tapped.add(it) })
        val theirs = ActionSheetParticipantCompanion(other, "\uD83D\uDC4D")
        val mine = ActionSheetParticipantCompanion(me, "\u2764")
        adapter.submitList(listOf(theirs, mine))
        // Idling the main looper lets the submitted list take effect before rows are bound.
        shadowOf(Looper.getMainLooper()).idle()

        // Each position gets its own holder, with a throwaway FrameLayout as parent: position 0 is
        // the other person, position 1 is the user.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(FrameLayout(host), 0).also { adapter.onBindViewHolder(it, position) }
        }
        val end = System.currentTimeMillis() + 5000
        // The loop polls every 20 ms while any row's name is still empty, up to the deadline.
        while (rows.any { it.userNameTextView.text.isEmpty() } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("Ayse", rows[0].userNameTextView.text.toString())
        assertEquals("\uD83D\uDC4D", rows[0].emojiTextView.text.toString())
        // The other person's row shows no info text and no media reaction card.
        assertEquals(View.GONE, rows[0].infoTextView.visibility)
        assertFalse(rows[0].mediaReactionCardView.visibility == View.VISIBLE)
        assertEquals("You", rows[1].userNameTextView.text.toString())
        assertEquals("Tap to remove", rows[1].infoTextView.text.toString())
        assertTrue(rows[1].infoTextView.visibility == View.VISIBLE)

        // A click on row 0 must deliver exactly that participant to the listener.
        rows[0].rootView.performClick()
        assertEquals(listOf(theirs), tapped)
    }

    @Test
    fun aRowReusedForTheOwnRemovableReactionNoLongerTapsThroughToTheOtherPerson() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PreferenceHelper.getPreferences(host).edit().putString("account_jabberID", me).commit()
        BipDatabaseHelper.getInstance(host).writableDatabase.insert(ContactDbHelper.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("jid", other); put("alias", "Ayse"); put("raw_id", 1) })
        val tapped = mutableListOf<ActionSheetParticipantCompanion>()
        // Here the second argument is true, unlike in the first test.
        val adapter = ReactionDetailContentAdapter(me, true, { _, _ -> }, { tapped.add(it) })
        adapter.submitList(listOf(ActionSheetParticipantCompanion(other, "\uD83D\uDC4D"), ActionSheetParticipantCompanion(me, "\u2764")))
        shadowOf(Looper.getMainLooper()).idle()

        // One holder is rebound from position 0 to position 1, as a recycled row would be.
        val row = adapter.onCreateViewHolder(FrameLayout(host), 0)
        for ((position, name) in listOf(0 to "Ayse", 1 to "You")) {
            adapter.onBindViewHolder(row, position)
            val end = System.currentTimeMillis() + 5000
            // The loop waits for the exact expected name, because the stale "Ayse" from the first
            // bind would pass a check that only looks for non-empty text.
            while (row.userNameTextView.text.toString() != name && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(name, row.userNameTextView.text.toString())
        }

        // After the rebind to the user's own row, a click must not reach the listener with the
        // earlier participant.
        row.rootView.performClick()
        assertTrue(tapped.isEmpty())
    }

    @After
    fun removeRows() {
        // The cleanup reaches the same database and preferences through the application context,
        // since the host activity is not kept.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        BipDatabaseHelper.getInstance(app).writableDatabase.delete(ContactDbHelper.TABLE_NAME, "jid = ?", arrayOf<Any>(other))
        PreferenceHelper.getPreferences(app).edit().remove("account_jabberID").commit()
    }
}
