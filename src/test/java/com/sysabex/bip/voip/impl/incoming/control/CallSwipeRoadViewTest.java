/*
 * Checks that the incoming call screen's swipe road, once measured, laid out and drawn into a
 * bitmap, draws its child. The child records in a flag that its onDraw ran, and the single
 * assertion reads that flag.
 */
package com.sysabex.bip.voip.impl.incoming.control;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The incoming call screen's swipe road, laid out and visible, draws what it holds. */
@RunWith(RobolectricTestRunner.class)
public class CallSwipeRoadViewTest {
    @Test
    public void laidOutRoadDrawsItsChildren() {
        Context context = ApplicationProvider.getApplicationContext();
        // A one-element array, because the anonymous View can only capture effectively final
        // locals; the array reference stays fixed while its element changes.
        boolean[] drawn = new boolean[1];
        View child = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn[0] = true;
            }
        };
        // Keeps the child from being skipped as a view with nothing to draw.
        child.setWillNotDraw(false);
        CallSwipeRoadView road = new CallSwipeRoadView(context, null);
        // Padding of 16 px on every side, inside the 200 by 100 px bounds.
        road.setPadding(16, 16, 16, 16);
        road.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Exact specs matching the layout bounds and the bitmap size.
        road.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        road.layout(0, 0, 200, 100);
        // Draws the whole road once into a software canvas over an ARGB bitmap.
        road.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // True only if the child's onDraw ran during that draw.
        assertTrue(drawn[0]);
    }
}
