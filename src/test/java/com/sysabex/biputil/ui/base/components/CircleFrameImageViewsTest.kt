package com.sysabex.biputil.ui.base.components

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import common.AvatarDrawable
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
