/*
 * Scales and fades pages by their distance from the centre, with floors on both values, and hides
 * pages more than one page width away.
 */
package com.galrator.helper

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

class ViewPagerTransformation : ViewPager.PageTransformer {

    private val minScale = 0.65f
    private val minAlpha = 0.3f

    override fun transformPage(page: View, position: Float) {

        when {
            position < -1 -> page.alpha = 0f
            // For example, position 0.5 gives 1 - 0.5 = 0.5, so the scale is floored to 0.65 and
            // the alpha stays 0.5.
            position <= 1 -> {
                page.scaleX = max(minScale, 1 - abs(position))
                page.scaleY = max(minScale, 1 - abs(position))
                page.alpha = max(minAlpha, 1 - abs(position))
            }
            else -> page.alpha = 0f
        }
    }

}
