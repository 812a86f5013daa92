/*
 * Keeps an icon attached to the bottom edge of an AppBarLayout in a CoordinatorLayout and slides
 * it left as the bar collapses. The coordinator first calls layoutDependsOn to pair the icon with
 * the app bar, then calls onDependentViewChanged on each bar move. That callback recomputes the
 * icon's y and right margin from the bar's current offset. extraOffset is read on every call, so
 * changing it takes effect on the next bar move.
 */
package com.sysabex.bip.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.uimodules.IconSizeHelper
import kotlin.math.abs

@SuppressLint("ResourceType")
class EditIconBehaviour @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        CoordinatorLayout.Behavior<View>(context, attrs) {

    companion object : IconSizeHelper(4, 0)

    private var maxIconMargin: Int = context.resources.getDimensionPixelOffset(R.dimen.default_icon_size)
    private val marginRight: Int
    private val bottomOffset = getBarHeight(context)
    private val iconSize = context.resources.getDimensionPixelOffset(R.dimen.default_icon_size)

    /** The room the toolbar's menu items take (one icon); the screen sets extraOffset to it when it shows them. */
    @JvmField val menuOffset: Int = iconSize

    /** Added to the collapsed icon's right margin, so it stays clear of the menu items. */
    @JvmField var extraOffset: Int = 0

    init {
        val styledAttrs = context.obtainStyledAttributes(
                attrs, intArrayOf(android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom)
        )
        // Margin from the XML layout_marginRight, or 0 if absent; the icon rests at this margin
        // while the bar is less than half collapsed.
        marginRight = styledAttrs.getDimensionPixelOffset(0, 0)
        styledAttrs.getDimensionPixelOffset(1, 0)
        styledAttrs.recycle()
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val icon = child as ImageView
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val icon = child as ImageView
        val maxScrollDistance = (dependency as AppBarLayout).totalScrollRange
        val scrollY = abs(dependency.y)
        // bottom edge of the app bar
        val threshold = dependency.height + dependency.y
        // Centres the icon in a band of height bottomOffset that ends at the bar's bottom, e.g.
        // bottom 300, iconSize 48, bottomOffset 56 gives 300 - 48 - 4 = 248.
        val childY = threshold - iconSize - ((bottomOffset - iconSize) / 2)
        val layoutParams = icon.layoutParams
        layoutParams as CoordinatorLayout.LayoutParams
        val marginScrollRange = maxScrollDistance / 2
        // Over the second half of the scroll range the margin grows linearly by up to
        // maxIconMargin + extraOffset, e.g. range 200, scrollY 150, maxIconMargin 48 adds 50 / 100
        // * 48 = 24.
        if (scrollY >= marginScrollRange) {
            layoutParams.rightMargin = ((scrollY - marginScrollRange) / abs(
                    marginScrollRange
            ).toFloat() * (maxIconMargin + extraOffset)).toInt() + marginRight
        } else {
            layoutParams.rightMargin = marginRight
        }
        icon.layoutParams = layoutParams
        icon.y = childY
        return true
    }
}
