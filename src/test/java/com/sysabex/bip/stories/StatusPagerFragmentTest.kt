package com.sysabex.bip.stories

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseActivity
import com.sysabex.bip.stories.browse.pager.StatusPagerFragment
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

        val page = (pagerFragment.childFragmentManager.fragments.single { it.isResumed }.requireView() as ViewGroup).getChildAt(0)
        assertEquals("b@bip.com", (page as android.widget.TextView).text.toString())
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000f, 10f, 0))
        assertTrue(browser.isFinishing)
    }

    /** A page dragged down fades with the drag (SlideAlphaCallback); let go past a third of its height, the browser closes. */
    @Test
    fun aPageDraggedDownFadesAndClosesTheBrowser() {
        val main = MainScreen.launch()
        StatusPagerFragment.startFromActivity(main, "a@bip.com", Pair("owner = ?", listOf("a@bip.com")), Pair("owner = ?", listOf("a@bip.com")))
        val browser = Robolectric.buildActivity(StatusBrowseActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        val root = pagerFragment.childFragmentManager.fragments.single { it.isResumed }.requireView() as ViewGroup
        val content = root.getChildAt(0)
        val height = root.height.toFloat()
        assertTrue(height > 0)

        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 10f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 300f, 10f + height / 4, 0))
        assertEquals(0.75f, content.alpha, 0.01f)
        assertEquals(191, root.background.alpha)
        assertFalse(browser.isFinishing)
        content.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 300f, 10f + height / 2, 0))
        assertTrue(browser.isFinishing)
    }

    /** The shown page's progress bar fills over the story's time (ProgressUpdateCollector); at its end the pager moves on. */
    @Test
    fun theShownPageRunsItsProgressAndThePagerMovesOn() {
        val main = MainScreen.launch()
        StatusPagerFragment.startFromActivity(main, "a@bip.com", Pair("owner = ?", listOf("a@bip.com")), Pair("owner = ?", listOf("a@bip.com")))
        val browser = Robolectric.buildActivity(StatusBrowseActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        val root = pagerFragment.childFragmentManager.fragments.single { it.isResumed }.requireView() as ViewGroup
        val bar = (root.getChildAt(1) as ViewGroup).getChildAt(0) as android.widget.ProgressBar

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        assertTrue(bar.progress in 450..650) // about half of the 5 s
        assertFalse(browser.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600))
        assertTrue(browser.isFinishing)
    }
}
