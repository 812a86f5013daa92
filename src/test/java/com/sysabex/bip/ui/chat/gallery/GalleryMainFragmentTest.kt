package com.sysabex.bip.ui.chat.gallery

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The main gallery (photo and video tabs) opened for a chat: its pager makes the photo page through the page's
 * newInstance, whose argument names are hidden strings (an empty table here), so the screen stops there.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryMainFragmentTest {
    @Test
    fun theGalleryStopsAtThePhotoPagesHiddenArgumentNames() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val gallery = GalleryMainFragment.newInstance(null, 0, "905551112233@bip", false)
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).commitNow()
        val pager = gallery.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.sysabex.bip.R.id.pager)
        assertEquals("Photos", pager.adapter!!.getPageTitle(0))
        assertEquals("Videos", pager.adapter!!.getPageTitle(1))
        var error: Throwable? = null
        try {
            // the pager makes its pages when it is laid out
            pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 480, 800)
        } catch (e: RuntimeException) {
            error = e
        }
        while (error != null && error !is ArrayIndexOutOfBoundsException) error = error.cause
        assertTrue(error is ArrayIndexOutOfBoundsException &&
            error.stackTrace.any { it.className.endsWith("fragments.PhotoGalleryFragment") && it.methodName == "decodeString" })
    }
}
