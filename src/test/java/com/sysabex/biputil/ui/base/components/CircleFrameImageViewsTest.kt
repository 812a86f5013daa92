package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import common.AvatarDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The older avatar frames show a letter avatar for a name; an empty name would show a hidden default text, and stops
 * there (its decode step refuses).
 */
@RunWith(RobolectricTestRunner::class)
class CircleFrameImageViewsTest {
    @Test
    fun aNameShowsALetterAvatarAndAnEmptyNameStopsOnTheHiddenDefault() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        for (view in listOf(CircleFrameActiveImageView(context), CircleFramePassiveImageView(context), CircleFrameImageViewBlue(context))) {
            view.setAlias("Ada")
            assertTrue(view.drawable is AvatarDrawable)
            assertThrows(RuntimeException::class.java) { view.setAlias("") }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a new Paint is opaque black, as on a device
    fun anAvatarWithNoOverlayColourIsNotCovered() {
        val view = CircleFrameActiveImageView(ApplicationProvider.getApplicationContext<Context>())
        view.setAlias("Ada")
        view.layout(0, 0, 48, 48)
        val covered = mutableListOf<Int>()
        view.draw(object : Canvas() {
            override fun drawRoundRect(l: Float, t: Float, r: Float, b: Float, rx: Float, ry: Float, paint: Paint) {
                covered += paint.color
            }
        })
        assertEquals(emptyList<Int>(), covered)
    }
}
