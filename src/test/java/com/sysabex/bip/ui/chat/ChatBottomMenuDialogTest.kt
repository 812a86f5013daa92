/*
 * Tests two parts of the attach menu: the dialog's entries and their selection, and a gallery
 * cell's image request. The first test builds a ChatBottomMenuDialog by hand, giving it two entry
 * string ids and a JID as arguments and a listener that records chosen ids. It shows the dialog
 * over a real one-to-one chat and taps the second entry. The second test inflates a gallery cell,
 * loads a local photo through its holder, and reads the resulting Glide request options by
 * reflection to check the bitmap transformation chain.
 */
package com.sysabex.bip.ui.chat

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.sysabex.bip.R
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.mediastore.db.MediaFileEntity
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.GalleryRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat's attach menu, shown on a one-to-one chat with a listener of the test's: its entries and its gallery strip
 * show, and a tapped entry goes to the listener and closes the menu.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBottomMenuDialogTest {
    /**
     * Application context, used for the chat intent and for inflating the cell.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aTappedEntryGoesToTheChatAndTheMenuCloses() {
        // A real chat activity hosts the dialog, so its panelDialogType can be checked while the
        // menu shows and after it closes.
        val chat = Robolectric.buildActivity(OneToOneChatActivity::class.java,
            ChatHelper.createIntent(app, "menu-chat@bip.test")).setup().get()
        // Records each id passed to onMenuItemSelected, in order.
        val chosen = ArrayList<Int>()
        val menu = ChatBottomMenuDialog().apply {
            arguments = Bundle().apply {
                // Entries are given as string resource ids; a tapped entry's id is what the
                // listener receives.
                putIntegerArrayList("EXTRA_ITEMS", arrayListOf(R.string.camera_option_title, R.string.LOCATION_SHARE))
                putString("EXTRA_JID", "menu-chat@bip.test")
            }
            // onMediaSelected is left empty because this test picks no media.
            dismissCallback = object : BottomMenuListener {
                override fun onMenuItemSelected(item: Int) {
                    chosen += item
                }

                override fun onMediaSelected(items: List<CustomGalleryItem>) {
                }
            }
        }
        menu.show(chat.supportFragmentManager, "menu")
        // show commits a fragment transaction, and idling the looper runs it so the dialog's views
        // and lists exist.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChatHelper.PanelDialogType.BOTTOM_MENU, chat.panelDialogType)
        val entries = menu.chatMenuList
        // Width is exact and height at most 1920, then the list is laid out at 400 px so both
        // entry holders get created.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        entries.layout(0, 0, 1080, 400)
        // One row per id in EXTRA_ITEMS, so two.
        assertEquals(2, entries.adapter!!.itemCount)
        // Nothing picked: the entries show and the counter and Continue do not.
        assertEquals(View.VISIBLE, entries.visibility)
        assertEquals(View.GONE, menu.selectedMediaGroup.visibility)
        assertTrue(menu.galleryMenuList.adapter is com.sysabex.bip.ui.chat.gallery.GalleryRecyclerViewAdapter)

        // Position 1 is the second id given, LOCATION_SHARE.
        val holder = entries.findViewHolderForAdapterPosition(1) as RecyclerView.ViewHolder
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one listener call, carrying the tapped entry's id.
        assertEquals(listOf(R.string.LOCATION_SHARE), chosen)
        // The tap also dismisses the dialog, and the chat's panel type goes back to NONE.
        assertFalse(menu.isAdded)
        assertEquals(ChatHelper.PanelDialogType.NONE, chat.panelDialogType)
    }

    @Test
    fun aRoundedCellKeepsItsRoundedCropBesideTheRotation() {
        // Inflated against a throwaway parent with attachToRoot false, so the cell gets layout
        // params but is not attached.
        val cell = LayoutInflater.from(app).inflate(R.layout.item_gallery, FrameLayout(app), false)
        // The holder is built straight from the cell, with no adapter.
        val holder = GalleryRecyclerViewAdapter.MediaViewHolder(96, 96, 96, cell)
        val photo = "/sdcard/DCIM/hike.jpg"
        // The last two flags are false and true; the expected chain below includes the rounded
        // crop.
        holder.loadImage(app, MediaFileEntity(1L, photo, 0L, 0L, 0L, MediaStoreContentType.TYPE_IMAGE, photo), false, true)

        // The target reads back the request Glide stored on the image view; reflection walks
        // through its private full request to that request's requestOptions.
        val main = DrawableImageViewTarget(holder.imageView).request!!.field("full").field("requestOptions") as BaseRequestOptions<*>
        // The bitmap transformation must be the rounded crop followed by a zero rotation in one
        // MultiTransformation; a chain missing either one, or in the other order, is not equal.
        assertEquals(MultiTransformation(GalleryRecyclerViewAdapter.roundedCropTransform, Rotate(0)),
            main.transformations[Bitmap::class.java])
    }

    /**
     * getDeclaredField looks only at the receiver's runtime class, not its superclasses, so the
     * named field must be declared there.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
}
