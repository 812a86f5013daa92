/*
 * Drives the attach flow of a contacts chat for JID under Robolectric. A stub media-store provider
 * supplies two pictures, both are tapped in the attach menu's gallery strip, and Continue is
 * pressed. The started intent is checked, then built into the picked-media screen, whose counter
 * and resume behaviour are asserted. The menu is reopened to tap its first entry, the input's
 * camera button is clicked, and both queued launches are checked as camera starts for the same
 * JID. idle drains the main looper after each click, layout gives a RecyclerView a fixed size so
 * its holders exist, and @After removes the contact row.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.photo.GallerySelectedPhotosFragment
import com.sysabex.bip.ui.main.MainScreen
import com.sysabex.bip.xmpp.GroupCreationTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the launcher: Contacts tab, a contact, her chat; the input's attach button shows the chat's attach menu with the
 * device's pictures. Two picked and Continue open the picked-media screen with both, which stops as it opens (its
 * edited-copies folder is a hidden name); the menu's camera entry and the input's camera button open the chat camera.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAttachMenuTest {
    /**
     * The Robolectric application, used to grant permissions and to reach the app database in
     * cleanup.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAttachButtonShowsTheMenuWhosePicksAndCameraGoOn() {
        // Granted before the chat opens, so the contacts list and the device-image query have the
        // permissions they read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_IMAGES)
        // Opens the chat for JID through the main screen's contacts path, under the name Zeynep.
        val chat = MainScreen.contactsChat(JID, "Zeynep")

        // The device's pictures.
        Robolectric.setupContentProvider(TwoPictures::class.java, MediaStore.AUTHORITY)
        // The provider is registered before this click, so the strip's query made once the menu
        // shows finds the two rows.
        chat.findViewById<View>(R.id.chat_media).performClick()
        idle()
        // The menu is found by the tag it is shown under; a failed cast here means it was not
        // shown, or was shown under another tag.
        val menu = chat.supportFragmentManager.findFragmentByTag("ChatBottomMenuDialog") as ChatBottomMenuDialog
        // panelDialogType tracks which panel the chat has open: BOTTOM_MENU while the menu shows,
        // and NONE again after Continue.
        assertEquals(ChatHelper.PanelDialogType.BOTTOM_MENU, chat.panelDialogType)
        assertEquals(JID, menu.jid)
        val strip = menu.galleryMenuList
        // The strip fills asynchronously, so the test polls until the adapter holds both provider
        // rows.
        GroupCreationTest.waitUntil { strip.adapter!!.itemCount == 2 }
        // Each pass lays the strip out again at 1080 by 300 so the holder for that position
        // exists; taps on positions 0 and 1 pick ids 12 and then 11, the provider's newest-first
        // order.
        for (position in 0..1) {
            layout(strip, 300)
            strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
        }
        // The counter reflects the pick count, so two taps give "2 photos".
        assertEquals("2 photos", menu.selectedCounterText.text.toString())
        menu.requireView().findViewById<View>(R.id.txt_continue).performClick()
        idle()
        // Continue starts the picked-media screen for a result, with request code 33.
        val picked = shadowOf(chat).nextStartedActivityForResult
        assertEquals(33, picked.requestCode)
        assertEquals(CustomGalleryActivity::class.java.name, picked.intent.component!!.className)
        // The picks travel in the EXTRA_ARRAY_DATA list in tap order, 12 then 11.
        assertEquals(listOf(12L, 11L),
            picked.intent.getParcelableArrayListExtra<CustomGalleryItem>("EXTRA_ARRAY_DATA")!!.map { it.mediaId })
        assertEquals(ChatHelper.PanelDialogType.NONE, chat.panelDialogType)
        // Only create and start are run, so the pager fragment can be inspected before resume.
        val screen = Robolectric.buildActivity(CustomGalleryActivity::class.java, picked.intent).create().start()
        val pager = screen.get().supportFragmentManager.findFragmentById(R.id.container) as GallerySelectedPhotosFragment
        // The pager's top counter shows position and total, here 1 of 2.
        assertEquals("1 - 2", pager.requireView().findViewById<TextView>(R.id.top_remain_count).text.toString())
        val stop = assertThrows(UnsupportedOperationException::class.java) { screen.resume() }
        assertTrue(stop.message!!.startsWith("hidden string"))

        // Continue closed the menu, so it is opened a second time.
        chat.findViewById<View>(R.id.chat_media).performClick()
        idle()
        val entries = (chat.supportFragmentManager.findFragmentByTag("ChatBottomMenuDialog") as ChatBottomMenuDialog)
            .chatMenuList
        // Laid out at 400 px so the first entry's holder is bound before its label is read.
        layout(entries, 400)
        assertEquals("Camera", (entries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(
            R.id.chatMenuItemLabel)).text.toString())
        // The Camera entry queues one camera start, and the input's camera button below queues a
        // second.
        entries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        chat.findViewById<View>(R.id.chat_camera).performClick()
        // Started activities are read back in launch order, so the two polls give the menu entry's
        // launch, then the button's; each needs request code 14, the camera activity and the
        // chat's JID.
        for (opened in listOf(shadowOf(chat).nextStartedActivityForResult, shadowOf(chat).nextStartedActivityForResult)) {
            assertEquals(14, opened.requestCode)
            assertEquals(CameraSurfaceActivity::class.java.name, opened.intent.component!!.className)
            assertEquals(JID, opened.intent.getStringExtra(ChatHelper.EXTRA_WITH_JID))
        }
    }

    /** The device's media store with two pictures, newest first, in the columns each query asks for. */
    class TwoPictures : ContentProvider() {
        /**
         * Returning true tells the framework the provider loaded.
         */
        override fun onCreate() = true
        /**
         * The cursor follows whatever projection the caller passes: each row maps every known
         * column to a value, then keeps only the requested columns in the requested order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                for ((id, name) in listOf(12L to "b.jpg", 11L to "a.jpg")) {
                    // Times grow by 100 s per id: id 11 gives 1_700_000_100 and id 12 gives
                    // 1_700_000_200, so 12 is the newer and is listed first.
                    val time = 1_700_000_000L + (id - 10) * 100
                    val row = mapOf(MediaStore.MediaColumns._ID to id, MediaStore.MediaColumns.DATE_MODIFIED to time,
                        MediaStore.MediaColumns.DATE_ADDED to time, MediaStore.MediaColumns.MIME_TYPE to "image/jpeg",
                        MediaStore.Files.FileColumns.MEDIA_TYPE to MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        MediaStore.MediaColumns.DATA to "/sdcard/DCIM/$name", MediaStore.MediaColumns.DISPLAY_NAME to name)
                    // The projection is required (!!), and any requested column missing from the
                    // map comes back as null.
                    addRow(projection!!.map { row[it] })
                }
            }
        /**
         * Type lookups and writes return null or zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Runs every task posted to the main looper, so click handlers' posted work and fragment
     * transactions finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Measures and lays out at an exact 1080 px width and the given height, so a RecyclerView
     * creates holders for the positions that fit.
     */
    private fun layout(view: View, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    @After
    fun removeContact() {
        // Deletes the JID's contacts row after the test, since the app database is shared by the
        // tests of a run.
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("contacts", "jid = ?", arrayOf<Any>(JID))
    }

    private companion object {
        /**
         * Used for the chat, the menu's jid check, the camera extra and cleanup.
         */
        const val JID = "905307776657@bip.com"
    }
}
