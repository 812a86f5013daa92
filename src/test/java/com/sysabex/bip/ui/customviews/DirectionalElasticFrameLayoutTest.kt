package com.sysabex.bip.ui.customviews

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A pull past the top of a nested scrolling list drags the frame and reports STARTED; a pull the frame is set to ignore
 * leaves it still and reports STOPPED; the end of the scroll springs it back and reports STOPPED.
 */
@RunWith(RobolectricTestRunner::class)
class DirectionalElasticFrameLayoutTest {
    @Test
    fun pullDownDragsAndReportsItsScrollState() {
        val frame = DirectionalElasticFrameLayout(ApplicationProvider.getApplicationContext(),
            Robolectric.buildAttributeSet().build())
        val list = View(frame.context)
        frame.addView(list)

        frame.onNestedScroll(list, 0, 0, 0, -40)
        assertEquals(ScrollingState.STARTED, frame.scrollingState.value)
        assertTrue(frame.translationY > 0f)

        frame.onStopNestedScroll(list)
        assertEquals(ScrollingState.STOPPED, frame.scrollingState.value)
        assertEquals(0f, frame.translationY)

        frame.swipeDownEnabled = false
        frame.onNestedScroll(list, 0, 0, 0, -40)
        assertEquals(ScrollingState.STOPPED, frame.scrollingState.value)
        assertEquals(0f, frame.translationY)
        assertEquals(false, frame.onNestedFling(list, 0f, 900f, false))
    }
}
