/*
 * Tests the paged photo grid fragment against fake media-store providers registered under
 * MediaStore.AUTHORITY, hosted in Screen, which accepts at most two picks. Photos answers every
 * query with three rows timed just before now. ManyPhotos serves 70 rows, plus any ids in added, a
 * page at a time using the offset and limit in the query Bundle. Each test adds the fragment and
 * uses waitFor until the adapter reaches an expected count. It then checks layout and picks,
 * appending after a view rebuild, or paging and the reload after the host pauses and resumes.
 */
package com.sysabex.bip.ui.chat.gallery.fragments

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import o.GalleryCallbacks
import o.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The photo page of the device gallery, on a screen that takes up to two picks; the device has three photos of today. The grid: header, camera cell, photos. */
@RunWith(RobolectricTestRunner::class)
class PhotoGalleryFragmentTest {

    /** The device's media store: three photos added now. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only this Bundle-based overload returns rows; the five-argument one returns null. Rows
         * fill the projection by position: the id, a seconds timestamp of now minus id, then null.
         * So ids 1, 2 and 3 are one, two and three seconds old.
         */
        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            val now = System.currentTimeMillis() / 1000
            return MatrixCursor(projection).apply { for (id in 1L..3L) addRow(arrayOf<Any?>(id, now - id, null)) }
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** A media store of more than a page: it answers the page asked for, newest first; a photo can be added. */
    class ManyPhotos : ContentProvider() {
        /**
         * Held in the companion, so it is shared by every instance and survives between tests; ids
         * added here are listed before 1 to 70, largest first.
         */
        companion object { val added = ArrayList<Long>() }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            val offset = queryArgs!!.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET)
            val limit = queryArgs.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT)
            // The full order is the added ids descending, then 1 to 70; drop and take cut out the
            // requested page. For example, offset 64 leaves ids 65 to 70 whatever the limit, and
            // after adding 0 the order becomes 0, 1 to 70.
            val ids = (added.sortedDescending() + (1L..70L)).drop(offset).take(limit)
            // Timestamps count back from START, so a larger id is older, which agrees with the
            // order the ids are served in.
            return MatrixCursor(projection).apply { for (id in ids) addRow(arrayOf<Any?>(id, START - id, null)) }
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    class Screen : FragmentActivity(), GalleryCallbacks.Listener {
        val picked = ArrayList<MediaItem>()
        override fun onCameraClick() {}
        override fun onDeselect(item: MediaItem) { picked.remove(item) }
        /**
         * Returns false once two items are held; otherwise ArrayList.add returns true, so the item
         * is recorded and accepted in one expression.
         */
        override fun canSelect(item: MediaItem, position: Int) = picked.size < 2 && picked.add(item)
        override fun onClearSelection() = picked.clear()
    }

    /**
     * Idles the main looper up to 100 times, 20 ms apart (about two seconds), and returns as soon
     * as condition holds. It never fails on its own, so a timeout shows up in the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theGridShowsTodaysPhotosUnderTheirHeaderAndTakesPicks() {
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val page = PhotoGalleryFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Five items are one header, one camera cell and three photos, because all three rows fall
        // on today and share one header.
        waitFor { page.recyclerView.adapter!!.itemCount == 5 }

        val grid = page.recyclerView
        // A RecyclerView creates view holders only after a measure and layout pass; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        assertEquals(5, grid.adapter!!.itemCount)
        // The slot right after the header reports view type 1.
        assertEquals(1, grid.adapter!!.getItemViewType(1))
        assertEquals("Today", (grid.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())

        // Clicks the three photo cells in order. Screen accepts the first two and refuses the
        // third, so picked holds ids 1 and 2, each marked selected.
        for (position in 2..4) grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(listOf(1L, 2L), screen.picked.map { it.id })
        assertTrue(screen.picked.all { it.selected })
    }

    @Test
    fun aPageAddedAfterTheGridIsRebuiltGoesUnderItsHeader() {
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val page = PhotoGalleryFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.recyclerView.adapter!!.itemCount == 5 }
        // Detach then attach makes the fragment rebuild its view, so appendItems afterwards must
        // reach the adapter the rebuilt recyclerView shows.
        screen.supportFragmentManager.beginTransaction().detach(page).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(page).commitNow()

        // A one-item page timestamped now belongs under the existing Today header, so the count
        // rises from 5 to 6 with no second header.
        BaseGalleryFragment.appendItems(page, false, arrayListOf(MediaItem().apply { id = 4L; timestamp = System.currentTimeMillis() }))
        assertEquals(6, page.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun laterPagesAndAReturnToTheGridBringEveryPhotoOnce() {
        Robolectric.setupContentProvider(ManyPhotos::class.java, MediaStore.AUTHORITY)
        val run = Robolectric.buildActivity(Screen::class.java).setup()
        val page = PhotoGalleryFragment()
        run.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Ids of photo items only, in adapter order; headers and the camera cell are dropped.
        val photos = { page.galleryAdapter.items.filterIsInstance<MediaItem>().filter { it.type != MediaItem.TYPE_CAMERA }.map { it.id } }
        waitFor { photos().size == 64 }
        assertTrue(page.canLoadMore())

        // Asks for the page after the 64 photos shown; the remaining six, 65 to 70, complete the
        // list, and canLoadMore then turns false.
        page.loadGallery(false)
        waitFor { photos().size > 64 }
        assertEquals((1L..70L).toList(), photos())
        assertFalse(page.canLoadMore())

        // A photo taken while the screen was away comes first on the return.
        ManyPhotos.added.add(0L)
        // Pausing and resuming the host is what triggers the reload here. With id 0 added, the
        // list must start with 0 and hold each of 0 to 70 once, with no duplicates left from the
        // earlier pages.
        run.pause().resume()
        waitFor { photos().size > 70 }
        assertEquals((0L..70L).toList(), photos())
    }

    /**
     * Fixed once when the class loads, so every ManyPhotos query gives the same timestamp for the
     * same id across pages and reloads.
     */
    private companion object {
        val START = System.currentTimeMillis() / 1000
    }
}
