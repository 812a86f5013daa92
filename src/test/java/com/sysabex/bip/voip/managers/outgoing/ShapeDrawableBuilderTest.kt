/*
 * Builds a GradientDrawable with FgOutgoingCallManager.ShapeDrawableBuilder under the xxhdpi
 * qualifier and checks that its corner radii are converted from dp to pixels.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.graphics.drawable.GradientDrawable
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A shape's corner radii are given in dp and drawn in the screen's pixels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class ShapeDrawableBuilderTest {
    @Test
    fun cornerRadiiInDpAreScaledToTheScreen() {
        val builder = FgOutgoingCallManager.ShapeDrawableBuilder(null, ApplicationProvider.getApplicationContext())
        builder.topLeftRadiusDp = 8f
        builder.bottomRightRadiusDp = 4f
        val radii = (builder.build() as GradientDrawable).cornerRadii
        // xxhdpi has density 3, so 8 dp becomes 24 px and 4 dp 12 px. The array holds x,y pairs
        // for top-left, top-right, bottom-right and bottom-left, and the corners left unset are 0.
        assertArrayEquals(floatArrayOf(24f, 24f, 0f, 0f, 12f, 12f, 0f, 0f), radii, 0f)
    }
}
