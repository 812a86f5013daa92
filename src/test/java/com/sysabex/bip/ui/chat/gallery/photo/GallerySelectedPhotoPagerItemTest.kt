/*
 * Builds the picked-photos pager adapter with one photo item marked as coming from the gallery,
 * then adds its first page to a bare FragmentActivity. The test waits until the page's image view
 * holds a drawable, then checks that the delete button is visible. Clicking delete must report
 * position 0 to the remove listener.
 */
package com.sysabex.bip.ui.chat.gallery.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The pager of the picked photos (from the gallery): its page loads the photo; the page's delete button removes it from the pager's list. */
@RunWith(RobolectricTestRunner::class)
class GallerySelectedPhotoPagerItemTest {
    @Test
    fun theLoadedPhotoCanBeDeleted() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val photo = File(screen.filesDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val removed = ArrayList<Int>()
        val pages = GallerySelectedPhotosPagerAdapter(screen.supportFragmentManager).apply {
            // With one item, count is 1 and getItem(0) is the only page; the listener receives the
            // position 0, not the item's id 7.
            setLstImages(listOf(CustomGalleryItem(7L, CustomGalleryContentType.TYPE_PHOTO, photo.path, photo.path)))
            setFromGallery(true)
            setRemoveThePhotoListener { removed.add(it) }
        }
        assertEquals(1, pages.count)
        val page = pages.getItem(0) as GallerySelectedPhotoPagerItem
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val delete = page.requireView().findViewById<View>(R.id.delete)
        // Up to 100 idles, 20 ms apart. return@repeat only skips that round's sleep, like
        // continue, so the loop keeps idling after the drawable appears instead of stopping.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.requireView().findViewById<android.widget.ImageView>(R.id.img).drawable != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        assertEquals(listOf(0), removed)
    }
}
