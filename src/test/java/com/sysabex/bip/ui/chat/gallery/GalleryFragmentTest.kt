/*
 * Checks the older gallery grid fragment against a fake media store and a host activity that acts
 * as the gallery listener. The first test adds a photo page and waits for the adapter to hold a
 * date header and the two non-GIF photos. It then taps the first photo twice: the fragment asks
 * the host to select and then to deselect, and the adapter's selected state follows. The second
 * test builds the pager from two page factories. Once both fragments sit in the host, it checks
 * that a fresh pager with no pages returns the same photo and video fragments.
 */
package com.sysabex.bip.ui.chat.gallery

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.GalleryListener

/** The gallery grid page: the device's photos under a date header; a tap picks (the host agreeing) or unpicks. */
@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    /** The media store's files table: two photos of today and a GIF, newest first; "!= image/gif" leaves the GIF out. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the URI and the sort order; which rows come back depends only on the selection
         * text.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            // The app's clock (the one the date headers read).
            val now = org.robolectric.shadows.ShadowSystem.currentTimeMillis() / 1000
            fun row(id: Long, time: Long, mime: String, path: String) = mapOf(
                MediaStore.Files.FileColumns._ID to id, MediaStore.Files.FileColumns.DATE_MODIFIED to time,
                MediaStore.Files.FileColumns.DATE_ADDED to time, MediaStore.Files.FileColumns.MEDIA_TYPE to MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                MediaStore.Files.FileColumns.MIME_TYPE to mime, MediaStore.Files.FileColumns.DATA to path,
                MediaStore.Files.FileColumns.DISPLAY_NAME to path.substringAfterLast('/'),
            )
            // Dates are in seconds: photo 21 is at now, GIF 22 is five seconds older, and photo 23
            // is ten seconds older, so all fall on today.
            val rows = listOf(
                row(21L, now, "image/jpeg", "/sdcard/DCIM/a.jpg"),
                row(22L, now - 5, "image/gif", "/sdcard/DCIM/b.gif"),
                row(23L, now - 10, "image/jpeg", "/sdcard/DCIM/c.jpg"),
            )
            // Any selection containing "!=" drops the GIF, leaving ids 21 and 23; any other
            // selection gets all three.
            val wanted = if (selection?.contains("!=") == true) rows.filter { it[MediaStore.Files.FileColumns.MIME_TYPE] != "image/gif" } else rows
            // A null projection gets only the _ID column.
            val columns = projection ?: arrayOf(MediaStore.Files.FileColumns._ID)
            // Values are taken in projection order, and a column missing from the row map gets
            // null.
            return MatrixCursor(columns).apply { wanted.forEach { r -> addRow(columns.map { r[it] }) } }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** The gallery's host: picks are taken while fewer than two are held. */
    class Host : FragmentActivity(), GalleryListener {
        val picked = ArrayList<Long>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.mainActContent })
        }

        /**
         * Returns the live list, so the fragment sees picks as soon as they change.
         */
        override fun getSelectedMediaIds(type: ContentType): List<Long> = picked
        override fun onCameraClick() = Unit
        override fun onMediaDeselected(type: ContentType, id: Long) {
            picked -= id
        }

        /**
         * Accepts and records a pick only while fewer than two are held. With none held, id 21 is
         * added and true is returned; with two held, it returns false and nothing changes.
         */
        override fun onMediaSelected(item: CustomGalleryItem): Boolean = (picked.size < 2).also { if (it) picked += item.mediaId }
    }

    @Test
    fun thePhotoPageListsTodaysPhotosAndATapPicksThenUnpicks() {
        // The app's clock at the real date, so the newest photos are of today.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Both media read permissions are granted before the page queries the store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(Files::class.java, MediaStore.AUTHORITY)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The page takes its content type from the EXTRA_TYPE argument.
        val page = GalleryFragment().apply { arguments = Bundle().apply { putInt("EXTRA_TYPE", ContentType.TYPE_PHOTO.value) } }
        host.supportFragmentManager.beginTransaction().add(R.id.mainActContent, page).commitNow()

        // galleryAdapter is read only after commitNow has created the page's view.
        val adapter = page.galleryAdapter!!
        // Polls up to 200 rounds of about 10 ms until the header and both photos are in.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.itemCount >= 3) break
            Thread.sleep(10)
        }
        // Three items: one header plus photos 21 and 23, since the GIF is filtered out by the
        // selection.
        assertEquals(3, adapter.itemCount)
        assertEquals(MediaStoreContentType.TYPE_HEADER, adapter.getItem(0)!!.type)
        assertEquals("Today", adapter.getItem(0)!!.title)
        assertEquals(listOf(21L, 23L), listOf(adapter.getItem(1)!!.id, adapter.getItem(2)!!.id))
        assertEquals(android.view.View.VISIBLE, page.requireView().findViewById<BipRecyclerView>(R.id.rv_gallery).visibility)

        // Position 1 is photo 21, because position 0 is the header.
        page.onItemClick(1)
        assertEquals(listOf(21L), host.picked)
        assertTrue(adapter.isSelected(21L))

        // Tapping a picked photo deselects it through the host instead of asking to select it
        // again.
        page.onItemClick(1)
        assertEquals(emptyList<Long>(), host.picked)
        assertFalse(adapter.isSelected(21L))
    }

    /** The pager makes each page from its provider and keeps the photo and video pages; a new pager finds them again. */
    @Test
    fun thePagerKeepsItsPhotoAndVideoPagesAcrossARecreation() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Each page carries its type and a factory for its fragment.
        fun page(type: ContentType) = shared.GalleryPage(type) {
            GalleryFragment().apply { arguments = Bundle().apply { putInt("EXTRA_TYPE", type.value) } }
        }
        val pager = GalleryPagerAdapter(host, arrayListOf(page(ContentType.TYPE_PHOTO_AND_GIF), page(ContentType.TYPE_VIDEO)))
        assertEquals(2, pager.itemCount)
        // createFragment runs the factory, and the pager keeps the result as photoFragment and
        // videoFragment.
        val photos = pager.createFragment(0) as GalleryFragment
        val videos = pager.createFragment(1) as GalleryFragment
        assertTrue(pager.photoFragment === photos && pager.videoFragment === videos)

        host.supportFragmentManager.beginTransaction().add(R.id.mainActContent, photos).add(R.id.mainActContent, videos).commitNow()
        // Built with an empty page list, yet the test expects it to find the two fragments just
        // added to the host.
        val recreated = GalleryPagerAdapter(host, arrayListOf())
        assertTrue(recreated.photoFragment === photos && recreated.videoFragment === videos)
        // This pager is expected to have no camera observable.
        assertEquals(null, recreated.getCameraObservable())
    }
}
