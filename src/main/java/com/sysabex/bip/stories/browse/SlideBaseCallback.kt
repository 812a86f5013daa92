/*
 * Fades the fragment's root view and content group as a swipe-to-dismiss gesture goes on.
 */
package com.sysabex.bip.stories.browse

import androidx.fragment.app.FragmentActivity
import common.SwipeDismissHelper
import o.ThemeDrawableFallback

/** Fades root view + contentGroup based on swipe progress. */
class SlideAlphaCallback(private val fragment: StatusBrowseBaseFragment, activity: FragmentActivity) :
    SwipeDismissHelper.Callback(activity) {

    override fun onSlide(dx: Float, dy: Float, fraction: Float, velocity: Float) {
        // The base callback still handles the slide first.
        super.onSlide(dx, dy, fraction, velocity)
        // A fraction of 0.25 gives alpha 0.75, and at 1 both views are fully transparent.
        val alpha = 1 - fraction
        ThemeDrawableFallback.applyAlpha(fragment.vgRoot, alpha)
        fragment.contentGroup.alpha = alpha
    }
}
