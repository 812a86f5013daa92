/*
 * Reveals an action bar view with a circle that grows from a given point, then gives the view the
 * theme's primary content background. If the view is not attached yet, it registers a
 * SearchAttachListener, built from the view, the point and 1, and does nothing else.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.graphics.Point
import android.view.View
import android.view.ViewAnimationUtils
import com.facebook.react.SearchAttachListener
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager

internal class CircularRevealAction(private val center: Point) : (View) -> Unit {
    override fun invoke(actionBarView: View) {
        // A circular reveal animator cannot start on a view that is detached from its window, so
        // this check must come first.
        if (actionBarView.isAttachedToWindow) {
            // The radius grows from 0 to the view's full width.
            ViewAnimationUtils.createCircularReveal(
                actionBarView,
                center.x,
                center.y,
                0f,
                actionBarView.width.toFloat(),
            ).apply {
                // The duration is in milliseconds.
                duration = 400
                start()
            }
            actionBarView.setBackgroundColor(ThemeManager.instance.getColor(R.attr.themeContentPrimaryBackground))
        } else {
            actionBarView.addOnAttachStateChangeListener(SearchAttachListener(actionBarView, center, 1))
        }
    }
}
