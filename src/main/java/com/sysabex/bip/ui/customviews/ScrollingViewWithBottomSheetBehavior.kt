/*
 * Keeps the standard scrolling content laid out under the app bar, and also gives it a bottom
 * margin equal to the height of the cl_panel_capture view so the panel does not cover it. The
 * panel is added as a dependency alongside whatever the superclass already depends on.
 */
package com.sysabex.bip.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.bip.R

class ScrollingViewWithBottomSheetBehavior(
        context: Context, attrs: AttributeSet
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private var bottomMargin = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return super.layoutDependsOn(parent, child, dependency) || dependency.id == R.id.cl_panel_capture
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        var changed = super.onDependentViewChanged(parent, child, dependency)
        // Comparing with the stored height means requestLayout runs only when the panel resizes,
        // not on every move.
        if (dependency.id == R.id.cl_panel_capture && dependency.height != bottomMargin) {
            bottomMargin = dependency.height
            val params = child.layoutParams as CoordinatorLayout.LayoutParams
            params.bottomMargin = bottomMargin
            child.requestLayout()
            changed = true
        }
        return changed
    }
}
