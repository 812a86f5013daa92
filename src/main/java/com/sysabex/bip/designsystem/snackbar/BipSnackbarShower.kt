/*
 * Shows a long-duration snackbar with the given text inside the CoordinatorLayout passed to it,
 * and lets the user swipe it away in any direction. A dismiss callback wrapping onDismiss is added
 * only when onDismiss is non-null, and both the swipe behaviour and that callback are attached
 * before show is called.
 */
package com.sysabex.bip.designsystem.snackbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar

class BipSnackbarShower(
    private val text: String,
    private val onDismiss: (() -> Unit)?
) : (CoordinatorLayout) -> Unit {

    override fun invoke(view: CoordinatorLayout) {
        val ctx = view.context
        val duration = BipSnackbarDuration.LONG
        val settings = SnackbarDefaults.DEFAULT
        val snackbar = BipSnackbarFactory.make(ctx, view, text, duration)
        val finishHandler = onDismiss
        val behavior = BaseTransientBottomBar.Behavior().apply {
            setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        }
        snackbar.behavior = behavior
        finishHandler?.let {
            snackbar.addCallback(DismissCallback(it))
        }
        snackbar.show()
    }
}
