/*
 * Checks that a swipe road view, once measured, laid out and drawn into a bitmap, passes the draw
 * on to its child. The child only records that its onDraw ran, and the single assertion reads that
 * flag.
 */
package com.sysabex.bip.voip.control

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A laid-out, visible swipe road draws what it holds. */
@RunWith(RobolectricTestRunner::class)
class CallSwipeRoadViewTest {
    @Test
    fun laidOutRoadDrawsItsChildren() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var drawn = false
        // The child's onDraw sets drawn, which is the only thing the test checks.
        val child = object : View(context) {
            override fun onDraw(canvas: Canvas) {
                drawn = true
            }
        }
        // Keeps the child from being skipped as a view with nothing to draw.
        child.setWillNotDraw(false)
        val road = CallSwipeRoadView(context, null)
        // Padding on every side makes the content area smaller than the road's 200 by 100 px
        // bounds.
        road.setPadding(16, 16, 16, 16)
        road.addView(child, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Exact 200 by 100 px specs, matching the layout bounds and the bitmap below.
        road.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        road.layout(0, 0, 200, 100)
        // Draws once into a software canvas over an ARGB bitmap of the same size.
        road.draw(Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)))
        assertTrue(drawn)
    }
}
