/*
 * Opens UserSelectionFragment inside StatusActivity in a given PrivacyUserMode, over three
 * app-user contacts written into an emptied contacts table before each test and deleted after. The
 * list is filled off the main thread, so each check polls the main looper with short sleeps, 5 s
 * at most, until the adapter count or a view's text is as expected. One test taps a row and
 * presses Done, then reads the saved jids from the story_privacy preferences and the mode from the
 * stories component. The other filters through the toolbar search and presses back. Both find the
 * dialog in the page's child fragment manager under the tag BipFragmentDialog.
 */
package com.sysabex.bip.stories.privacy

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.stories.StatusActivity
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.privacy.userlist.StoriesComponent
import com.sysabex.bip.stories.privacy.userlist.UserSelectionFragment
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
 * The story privacy user list, on the story page host (extras "fragment_class" and "args", as the status screens open
 * their pages; nothing in the tree opens this one): it lists the stored app users, a tapped row goes on the list, and
 * Done saves the list (and sets the privacy mode it stands for on the messaging server: see xmpp/StoryPrivacyTest).
 */
@RunWith(RobolectricTestRunner::class)
class StoryPrivacyUserListTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun storeContacts() {
        val db = BipDatabaseHelper.getInstance(app).writableDatabase
        // Deleting every contact leaves only the three below, so counts of 3 and 1 are exact.
        db.delete("contacts", null, null)
        for ((name, number) in listOf("Ali Veli" to "905301112233", "Berk Can" to "905302223344", "Cem Er" to "905303334455")) {
            db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("jid", "$number@bip.com")
                put("alias", name)
                put("phone", number)
                put("raw_id", 1)
                // All three are flagged as app users, the contacts this list shows.
                put("is_tims_user", 1)
                put("is_blocked", 0)
            })
        }
    }

    @After
    fun dropContacts() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("contacts", null, null)
    }

    /**
     * StatusActivity builds its page from the fragment class name and the args Bundle holding the
     * mode; the page is later found by its class name used as tag.
     */
    private fun open(mode: PrivacyUserMode): StatusActivity {
        val intent = Intent(app, StatusActivity::class.java)
            .putExtra("fragment_class", UserSelectionFragment::class.java.name)
            .putExtra("args", Bundle().apply { putSerializable("ext_user_selection_mode", mode) })
        return Robolectric.buildActivity(StatusActivity::class.java, intent).setup().get()
    }

    /**
     * Once the count matches, measuring and laying out by hand gives the RecyclerView bound
     * children. Without that, findViewHolderForAdapterPosition finds nothing.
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The list is worked out off the main thread: waits (5 s at most) until the view shows [text]. */
    private fun waitForText(view: TextView, text: String) {
        val end = System.currentTimeMillis() + 5000
        while (view.text.toString() != text && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(text, view.text.toString())
    }

    @Test
    fun aTappedUserIsSavedAsTheShareWithListOffline() {
        val screen = open(PrivacyUserMode.ALLOWED)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(list, 3)
        // ALLOWED mode titles the screen Share with.
        assertEquals("Share with", screen.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        val subtitle = screen.findViewById<TextView>(R.id.toolbarSubtitle)
        // The subtitle stays hidden while nothing is picked.
        assertEquals(View.GONE, subtitle.visibility)

        // Row 1 is the contact whose jid is saved below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitForText(subtitle, "1 contact selected")
        assertEquals(View.VISIBLE, subtitle.visibility)

        // no messaging server here: the list is saved, the privacy is not set (xmpp/StoryPrivacyTest sets it on one)
        screen.findViewById<View>(R.id.fabDone).performClick()
        // The page is tagged with its fragment class name.
        val page = screen.supportFragmentManager.findFragmentByTag(UserSelectionFragment::class.java.name)!!
        val end = System.currentTimeMillis() + 5000
        // The dialog comes only after work off the main thread, so it is polled for; the screen
        // stays open behind it.
        while (page.childFragmentManager.findFragmentByTag("BipFragmentDialog") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertNotNull(page.childFragmentManager.findFragmentByTag("BipFragmentDialog"))
        assertFalse(screen.isFinishing)
        // In ALLOWED mode the picked jids are saved under allowed_jids in the story_privacy
        // preferences.
        assertEquals(setOf("905302223344@bip.com"),
            app.getSharedPreferences("story_privacy", Context.MODE_PRIVATE).getStringSet("allowed_jids", null))
        val stories = BipApplication.instance.storiesHolder.component as StoriesComponent
        // With no server to set it, the privacy mode is still null.
        assertEquals(null, stories.privacyModeState.value)
    }

    /** The search icon filters the list by name; back after a change asks before the change is dropped. */
    @Test
    fun searchFiltersAndBackAfterAChangeAsksFirst() {
        // DENIED mode gives the Hide story from title and the excluded wording below.
        val screen = open(PrivacyUserMode.DENIED)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(list, 3)
        assertEquals("Hide story from", screen.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        screen.findViewById<View>(R.id.toolbarSearchIcon).performClick()
        idle()
        // The search view is in the window's decor view, not in the fragment's views, so it is
        // looked up there.
        val search = screen.window.decorView.findViewById<SearchView>(R.id.action_item_search)
        assertNotNull(search)
        // Setting the query without submitting is enough to filter; ber matches a single alias.
        search.setQuery("ber", false)
        waitFor(list, 1)
        // Tapping the row's checkbox picks it just as tapping the row does.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        waitForText(screen.findViewById(R.id.toolbarSubtitle), "1 contact excluded")

        // Back with an unsaved change shows a dialog and leaves the screen open.
        screen.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(screen.isFinishing)
        val page = screen.supportFragmentManager.findFragmentByTag(UserSelectionFragment::class.java.name)!!
        assertNotNull(page.childFragmentManager.findFragmentByTag("BipFragmentDialog"))
    }
}
