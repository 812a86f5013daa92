/*
 * Builds the empty CoordinatorLayout that a snackbar is shown in, sized to its parent's full width
 * and to its content's height.
 */
package com.sysabex.bip.designsystem.snackbar

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

object BipSnackbarContainerFactory : (Context) -> CoordinatorLayout {

    override fun invoke(context: Context): CoordinatorLayout {
        return CoordinatorLayout(context).apply {
            // FrameLayout params are used, so the container is laid out as a child of a
            // FrameLayout parent.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
