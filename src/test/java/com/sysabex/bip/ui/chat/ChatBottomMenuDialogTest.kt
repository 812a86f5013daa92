package com.sysabex.bip.ui.chat

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore

/**
 * The chat's attach menu (nothing in the tree opens it, so the test shows it on a one-to-one chat as the chat would):
 * its entries and its gallery strip show, and a tapped entry goes to the chat's listener and closes the menu.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBottomMenuDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aTappedEntryGoesToTheChatAndTheMenuCloses() {
        val chat = Robolectric.buildActivity(OneToOneChatActivity::class.java,
            ChatHelper.createIntent(app, "menu-chat@bip.test")).setup().get()
        val chosen = ArrayList<Int>()
        val menu = ChatBottomMenuDialog().apply {
            arguments = Bundle().apply {
                putIntegerArrayList("EXTRA_ITEMS", arrayListOf(R.string.camera_option_title, R.string.LOCATION_SHARE))
                putString("EXTRA_JID", "menu-chat@bip.test")
            }
            dismissCallback = object : BottomMenuListener {
                override fun onMenuItemSelected(item: Int) {
                    chosen += item
                }

                override fun onMediaSelected(items: List<CustomGalleryItem>) {
                }
            }
        }
        menu.show(chat.supportFragmentManager, "menu")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChatHelper.PanelDialogType.BOTTOM_MENU, chat.panelDialogType)
        val entries = menu.chatMenuList
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        entries.layout(0, 0, 1080, 400)
        assertEquals(2, entries.adapter!!.itemCount)
        // Nothing picked: the entries show and the counter and Continue do not.
        assertEquals(View.VISIBLE, entries.visibility)
        assertEquals(View.GONE, menu.selectedMediaGroup.visibility)
        assertTrue(menu.galleryMenuList.adapter is com.sysabex.bip.ui.chat.gallery.GalleryRecyclerViewAdapter)

        val holder = entries.findViewHolderForAdapterPosition(1) as RecyclerView.ViewHolder
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(R.string.LOCATION_SHARE), chosen)
        assertFalse(menu.isAdded)
        assertEquals(ChatHelper.PanelDialogType.NONE, chat.panelDialogType)
    }

    /** The device's media store with two pictures, newest first. */
    class TwoPictures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf<Any?>(12L, 1_700_000_200L, 1_700_000_200L, null, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    "image/jpeg", "/sdcard/DCIM/b.jpg", "b.jpg"))
                addRow(arrayOf<Any?>(11L, 1_700_000_100L, 1_700_000_100L, null, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    "image/jpeg", "/sdcard/DCIM/a.jpg", "a.jpg"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPictureTappedInTheStripIsSentWithContinue() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(TwoPictures::class.java, MediaStore.AUTHORITY)
        val chat = Robolectric.buildActivity(OneToOneChatActivity::class.java,
            ChatHelper.createIntent(app, "menu-chat@bip.test")).setup().get()
        val sent = ArrayList<CustomGalleryItem>()
        val menu = ChatBottomMenuDialog().apply {
            dismissCallback = object : BottomMenuListener {
                override fun onMenuItemSelected(item: Int) {
                }

                override fun onMediaSelected(items: List<CustomGalleryItem>) {
                    sent += items
                }
            }
        }
        menu.show(chat.supportFragmentManager, "menu")
        shadowOf(Looper.getMainLooper()).idle()
        val strip = menu.galleryMenuList
        // The strip's pages load in the background.
        repeat(50) {
            if ((strip.adapter?.itemCount ?: 0) < 2) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(2, strip.adapter!!.itemCount)
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 300)

        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 photo", menu.selectedCounterText.text.toString())

        menu.requireView().findViewById<View>(R.id.txt_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(11L), sent.map { it.mediaId })
        assertFalse(menu.isAdded)
    }
}
