/*
 * These tests insert own photo rows through ChatProvider for the companion JID of
 * SharedMediaPanelViewTest, each backed by a small PNG in the cache directory. They then build
 * that test's InfoScreen, click a row of its media strip, and use the intent the click started to
 * build SharedMediaBigImageActivity. The viewer is checked for paging, for deleting for me, and
 * for refusing to forward a photo whose address is not on the file base URL. Rows with pids
 * starting with "bv" and the two preferences are removed after each test, so no test sees
 * another's rows.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A tap on a downloaded photo of an info screen's media strip opens the chat's media full screen at that photo. */
@RunWith(RobolectricTestRunner::class)
class SharedMediaBigImageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPhotoOfTheStripOpensFullScreenAndPagesThroughTheChatsMedia() {
        // Setting the account's own JID lets the viewer label these outgoing photos with the
        // sharedMediaHimself text.
        PreferenceHelper.getPreferences(app).edit().putString("account_jabberID", OWN_JID).commit()
        val now = System.currentTimeMillis()
        // The dates one second apart fix the order: bv1 is oldest and bv3 newest.
        insert("bv1", now - 3_000)
        insert("bv2", now - 2_000)
        insert("bv3", now - 1_000)

        // The strip lists newest first (bv3, bv2, bv1), so position 1 is bv2. The viewer counts
        // oldest first, which makes bv2 "2 / 3".
        val viewer = openFromStrip(position = 1)

        assertEquals("2 / 3", viewer.text(R.id.headerNavigationTitle))
        assertEquals(app.getString(R.string.sharedMediaHimself), viewer.text(R.id.txtAlias))
        viewer.findViewById<View>(R.id.iv_shared_media_next).performClick()
        idle()
        assertEquals("3 / 3", viewer.text(R.id.headerNavigationTitle))
        // At the last photo, the next arrow is disabled.
        assertFalse(viewer.findViewById<View>(R.id.iv_shared_media_next).isEnabled)

        viewer.findViewById<View>(R.id.iv_sharedmedia_big_image_fragment_forwarded).performClick()
        val forward = shadowOf(viewer).nextStartedActivity
        assertEquals(ForwardMessageActivity::class.java.name, forward.component!!.className)
        // The forward screen gets only the pid of the photo on screen, bv3.
        assertEquals(arrayListOf("bv3"), forward.getStringArrayListExtra("EXTRA_DATA_PID_LIST"))
    }

    @Test
    fun deletingForMeRemovesThePhotoFromTheChatAndTheViewer() {
        val now = System.currentTimeMillis()
        insert("bv4", now - 2_000)
        insert("bv5", now - 1_000)

        // Position 0 is the newest photo, bv5, which the viewer counts as 2 of 2.
        val viewer = openFromStrip(position = 0)
        assertEquals("2 / 2", viewer.text(R.id.headerNavigationTitle))

        viewer.findViewById<View>(R.id.iv_shared_media_delete).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(app.getString(R.string.recall_message_delete_from_me), options.adapter.getItem(0).toString())
        // Picking the first option, delete for me, removes bv5's row and file, and the viewer
        // drops to "1 / 1".
        options.performItemClick(options.adapter.getView(0, null, options), 0, 0)
        idleUntil { viewer.text(R.id.headerNavigationTitle) == "1 / 1" }

        assertFalse(stored("bv5"))
        assertTrue(stored("bv4"))
        assertFalse(File(app.cacheDir, "bv5.png").exists())
    }

    @Test
    fun aPhotoWhoseAddressIsOffTheFileServerIsNotForwarded() {
        PreferenceHelper.getPreferences(app).edit().putString("file_base_url", "https://files.bip.test/").commit()
        // The body points to a host other than the file base URL, so forwarding shows the
        // not-appropriate alert and starts no activity.
        insert("bv6", System.currentTimeMillis(), body = "https://elsewhere.test/m/bv6.jpg")

        val viewer = openFromStrip(position = 0)
        viewer.findViewById<View>(R.id.iv_sharedmedia_big_image_fragment_forwarded).performClick()

        assertEquals(null, shadowOf(viewer).nextStartedActivity)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.content_send_not_appropriate), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @After
    fun removeRows() {
        // Matching on the "bv" prefix removes only the rows these tests inserted.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid LIKE 'bv%'", null)
        PreferenceHelper.getPreferences(app).edit().remove("account_jabberID").remove("file_base_url").commit()
    }

    /** Opens the info screen's strip, taps the row at [position] and opens the screen the tap started. */
    private fun openFromStrip(position: Int): SharedMediaBigImageActivity {
        val screen = Robolectric.buildActivity(SharedMediaPanelViewTest.InfoScreen::class.java).setup().get()
        val strip = screen.findViewById<RecyclerView>(R.id.rvSharedMedia)
        idleUntil { strip.visibility == View.VISIBLE }
        // Measuring and laying out the strip at 1080 by 300 creates its view holders, so the row
        // at the position can be found.
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 300)
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var open: Intent? = null
        // nextStartedActivity takes the intent off the queue, so the first non-null one is kept
        // and later polls do not overwrite it with null.
        idleUntil { open = open ?: shadowOf(screen).nextStartedActivity; open != null }
        assertEquals(SharedMediaBigImageActivity::class.java.name, open!!.component!!.className)
        val viewer = Robolectric.buildActivity(SharedMediaBigImageActivity::class.java, open).setup().get()
        // The viewer sets its pager adapter only after loading the chat's media, so the viewer is
        // returned only once that has happened.
        idleUntil { viewer.pagerAdapter != null }
        return viewer
    }

    private fun stored(pid: String) =
        app.contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("pid"), "pid = ?", arrayOf(pid), null)!!.use { it.count == 1 }

    private fun SharedMediaBigImageActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(condition: () -> Boolean) {
        // The loop polls for up to five seconds, sleeping 20 ms and idling the main looper each
        // round. The final assertion fails the test if the condition never held.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    /** An own photo of the chat, downloaded (its file on the device). */
    private fun insert(pid: String, date: Long, body: String? = null) {
        // The file exists and its path is stored in both extra_a and extra_b, which is what makes
        // the row a downloaded photo.
        val file = File(app.cacheDir, "$pid.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply {
            put("pid", pid)
            put("companion_jid", SharedMediaPanelViewTest.JID)
            put("message_type", 4)
            put("extra_a", file.path)
            put("extra_b", file.path)
            put("direction", 1)
            put("date", date)
            // The body stays null unless a test passes an address, as the forward test does.
            put("message_body", body)
        })
    }

    companion object {
        const val OWN_JID = "905551110000@bip.test"
    }
}
