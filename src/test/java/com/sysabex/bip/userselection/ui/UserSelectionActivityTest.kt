/*
 * Seeds the contacts table with five app users before each test and empties it after. The
 * user-selection screen is then opened in a given mode, with the mode and a checked-jid array as
 * extras. Each test waits for the list to reach an expected row count and lays it out by hand. It
 * then checks rows, toolbar texts, the result intent or the discard dialog. Three of the five
 * seeded contacts are listed: the blocked one and the one with raw id -1 are not.
 */
package com.sysabex.bip.userselection.ui

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.userselection.data.UserSelectionMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user-selection screen, started by its own intent (nothing in the tree starts it): it lists the stored app users
 * that are neither blocked nor strangers, with the handed-in jids checked; a tapped row is checked, and the done
 * button answers the checked jids.
 */
@RunWith(RobolectricTestRunner::class)
class UserSelectionActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun storeContacts() {
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        db.delete("contacts", null, null) // the database outlives a test: rows other tests left
        // name, number, raw contact id, blocked
        val contacts = listOf(
            arrayOf("Ali Veli", "905301112233", 1, 0), arrayOf("Berk Can", "905302223344", 2, 0),
            arrayOf("Cem Er", "905303334455", 3, 0), arrayOf("Deniz Ak", "905304445566", 4, 1),
            arrayOf("Ece Su", "905305556677", -1, 0),
        )
        // Destructures each array by position. The values come out typed as Any, hence the casts
        // in put.
        for ((name, number, rawId, blocked) in contacts) {
            db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("jid", "$number@bip.com")
                put("alias", name as String)
                put("phone", number as String)
                put("raw_id", rawId as Int)
                // Every seeded row is marked as an app user, so only the blocked flag and the raw
                // id decide which rows are listed.
                put("is_tims_user", 1)
                put("is_blocked", blocked as Int)
            })
        }
    }

    @After
    fun dropContacts() {
        // Empties the table again, so these rows do not reach later tests.
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("contacts", null, null)
    }

    /**
     * The mode goes in as a Serializable extra and the checked jids as a String array, which is
     * empty when no jid is passed.
     */
    private fun open(mode: UserSelectionMode, vararg checked: String) =
        Robolectric.buildActivity(UserSelectionActivity::class.java,
            Intent(app, UserSelectionActivity::class.java)
                .putExtra("userSelectionMode", mode)
                .putExtra("checkedJids", arrayOf(*checked))
        ).setup().get()

    /**
     * Polls every 20 ms for up to five seconds, running main-looper tasks each round, until the
     * adapter count equals rows exactly. A timeout fails at the following assert. The measure and
     * layout then create the view holders that rowName and the clicks need.
     */
    private fun waitFor(list: RecyclerView, rows: Int) {
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount != rows && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(rows, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
    }

    /**
     * Needs a laid-out holder at that position. The !! fails the test if the row has none.
     */
    private fun rowName(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_user_alias).text.toString()

    @Test
    fun aTappedUserIsCheckedAndDoneAnswersTheCheckedJids() {
        // One jid is handed in as checked, so the subtitle starts at "1 selected" and the
        // selected-users strip is visible.
        val screen = open(UserSelectionMode.ALLOWED, "905302223344@bip.com")
        val list = screen.findViewById<RecyclerView>(R.id.rvUserList)
        waitFor(list, 3)
        assertEquals(listOf("Ali Veli", "Berk Can", "Cem Er"), (0..2).map { rowName(list, it) })
        assertEquals("Share with", screen.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals("1 selected", screen.findViewById<TextView>(R.id.toolbarSubtitle).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rvSelectedUsers).visibility)

        // Tapping the first row adds its jid: 1 + 1 gives "2 selected".
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 selected", screen.findViewById<TextView>(R.id.toolbarSubtitle).text.toString())

        screen.findViewById<View>(R.id.fabDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val answer = shadowOf(screen).resultIntent
        assertEquals(UserSelectionMode.ALLOWED, answer.getSerializableExtra("userSelectionMode"))
        // Compared as sets, so the order of the answered jids does not matter.
        assertEquals(setOf("905302223344@bip.com", "905301112233@bip.com"), answer.getStringArrayExtra("checkedJids")!!.toSet())
    }

    /** A changed selection is not dropped on back: the screen asks first (modes with the discard question). */
    @Test
    fun backAfterAChangeAsksBeforeDiscarding() {
        val screen = open(UserSelectionMode.DENIED)
        val list = screen.findViewById<RecyclerView>(R.id.rvUserList)
        waitFor(list, 3)
        assertEquals("Hide from", screen.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        // Here the row's checkbox is clicked rather than the row itself.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back goes through the dispatcher. After the change the screen stays open, and a dialog
        // fragment tagged BipFragmentDialog is shown instead.
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("BipFragmentDialog"))
    }

    /** The toolbar's search: the typed words narrow the list to the matching names, and closing it shows all again. */
    @Test
    fun theSearchNarrowsTheListByName() {
        val screen = open(UserSelectionMode.ADD_PARTICIPANT)
        val list = screen.findViewById<RecyclerView>(R.id.rvUserList)
        waitFor(list, 3)
        screen.findViewById<View>(R.id.toolbarSearchIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Searches the view tree depth first and returns the first appcompat SearchView it finds,
        // since the test has no id for it.
        fun find(view: View): androidx.appcompat.widget.SearchView? = when (view) {
            is androidx.appcompat.widget.SearchView -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val search = find(screen.window.decorView)!!
        // setQuery with submit false only changes the text. The lowercase "berk" still leaves the
        // one row whose name starts "Berk", so the match ignores case.
        search.setQuery("berk", false)
        waitFor(list, 1)
        assertEquals("Berk Can", rowName(list, 0))
        // An empty query brings back all three rows.
        search.setQuery("", false)
        waitFor(list, 3)
    }
}
