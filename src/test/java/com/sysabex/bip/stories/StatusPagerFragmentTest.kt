package com.sysabex.bip.stories

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseActivity
import com.sysabex.bip.stories.browse.pager.StatusPagerFragment
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The story pager as StatusPagerFragment.startFromActivity opens it (nothing in the tree calls it yet): the browser
 * shows one page per owner of the owners query, starting at the given owner; a tap on the right half of the last
 * owner's page closes the browser.
 */
@RunWith(RobolectricTestRunner::class)
class StatusPagerFragmentTest {

    @Test
    fun thePagerStartsAtTheOwnerAndClosesAfterTheLast() {
        val main = MainScreen.launch()
        StatusPagerFragment.startFromActivity(
            main, "b@bip.com", Pair("owner IN (?,?)", listOf("a@bip.com", "b@bip.com")), Pair("owner = ?", listOf("b@bip.com"))
        )
        val started = shadowOf(main).nextStartedActivity
        assertEquals(StatusBrowseActivity::class.java.name, started.component!!.className)

        val browser = Robolectric.buildActivity(StatusBrowseActivity::class.java, started).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        val pager = pagerFragment.requireView().findViewById<ViewPager2>(R.id.pager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)

        val page = pagerFragment.childFragmentManager.fragments.single { it.isResumed }.requireView()
        assertEquals("b@bip.com", (page as android.widget.TextView).text.toString())
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000f, 10f, 0))
        assertTrue(browser.isFinishing)
    }
}
