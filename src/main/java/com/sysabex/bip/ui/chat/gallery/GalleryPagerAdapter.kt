/*
 * Supplies the gallery pages to a ViewPager2, building each page's fragment from its GalleryPage
 * provider and keeping references to the photo and video GalleryFragments. getCameraObservable
 * goes through the photo fragment's camera preview, so it returns null until that fragment exists
 * and has built a preview.
 */
package com.sysabex.bip.ui.chat.gallery

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_PHOTO
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_PHOTO_AND_GIF
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_VIDEO
import io.reactivex.Observable
import shared.GalleryPage

/**
 * GalleryPagerAdapter
 *
 * @property items pages of the gallery
 * @property photoFragment keeps photos fragment
 * @property videoFragment keeps video fragment
 */
class GalleryPagerAdapter(
    activity: FragmentActivity,
    items: ArrayList<GalleryPage>,
) : FragmentStateAdapter(
    activity
) {

    val items: List<GalleryPage> = items
    var photoFragment: GalleryFragment? = null
    var videoFragment: GalleryFragment? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return (item.fragmentProvider).invoke().apply {
            // Both photo types are kept as the photo page and any other type as the video page; a
            // later page of the same kind replaces the earlier reference.
            when (item.type) {
                TYPE_PHOTO, TYPE_PHOTO_AND_GIF -> photoFragment = this
                else -> videoFragment = this
            }
        }
    }

    fun getCameraObservable(): Observable<*>? {
        return photoFragment?.cameraPreview?.observeEvents(1000L)
    }

    /**
     * Placed after the fields so their null initializers run first; GalleryFragments already held
     * by the activity's fragment manager are linked here, because otherwise the fields are set
     * only when createFragment runs.
     */
    init {
        activity.supportFragmentManager
            .fragments
            .filterIsInstance<GalleryFragment>()
            .forEach { galleryFragment ->
                if (galleryFragment.contentType == TYPE_VIDEO) {
                    videoFragment = galleryFragment
                } else {
                    photoFragment = galleryFragment
                }
            }
    }
}
