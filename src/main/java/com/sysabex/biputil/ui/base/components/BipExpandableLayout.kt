/*
 * Slides a frame between fully shown and hidden by scaling its measured height with a fraction
 * from 0 to 1. setExpanded starts a ValueAnimator, and each animation step goes through
 * setExpansion. setExpansion updates the state, the visibility and the listener, then asks for a
 * new layout; onMeasure applies the fraction to the height.
 */
package com.sysabex.biputil.ui.base.components

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that shows its content fully (expanded) or not at all (collapsed), sliding between the two: its height
 * is the content's height times the expansion fraction.
 */
open class BipExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class State { COLLAPSED, COLLAPSING, EXPANDING, EXPANDED }

    var state: State = State.EXPANDED
        private set

    private var expansion = 1f
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun isExpanded(): Boolean = state == State.EXPANDING || state == State.EXPANDED

    fun setExpanded(expand: Boolean, animate: Boolean) {
        // The method returns early only when the layout is already at its target and no animation
        // is running. Reversing a running animation gets past this check.
        if (expand == isExpanded() && animator == null && expansion == (if (expand) 1f else 0f)) return
        animator?.cancel()
        animator = null
        val target = if (expand) 1f else 0f
        if (!animate) {
            setExpansion(target)
            return
        }
        state = if (expand) State.EXPANDING else State.COLLAPSING
        // The animation starts from the current fraction, so a collapse reversed at 0.4 animates
        // from 0.4 to 1 instead of starting over.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = 300L
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            start()
        }
    }

    private fun setExpansion(value: Float) {
        expansion = value
        // Between 0 and 1, the state stays as setExpanded set it (EXPANDING or COLLAPSING).
        state = when {
            value == 0f -> State.COLLAPSED
            value == 1f -> State.EXPANDED
            else -> state
        }
        if (value == 0f || value == 1f) animator = null
        visibility = if (value == 0f) GONE else VISIBLE
        listener?.updateExpansion(value, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Content measured at 200 px with a fraction of 0.5 gives a height of 100 px.
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }
}
