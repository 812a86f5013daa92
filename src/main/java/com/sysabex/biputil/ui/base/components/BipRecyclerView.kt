package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView that reports taps on its items: a touch that lifts within [setMaxMoveDistance] of where it went
 * down is a tap on the item under it. With delayed taps on, taps closer together than the timeout are dropped.
 */
open class BipRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var onItemClick: ((RecyclerView, View, Int, Long) -> Unit)? = null
    private var maxMoveDistance = 10f * context.resources.displayMetrics.density
    private var delayTaps = true
    private var timeoutBetweenClicks = 300
    private var lastClick = 0L

    fun setup() {
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            private var downX = 0f
            private var downY = 0f

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = e.x
                        downY = e.y
                    }
                    MotionEvent.ACTION_UP -> if (abs(e.x - downX) <= maxMoveDistance && abs(e.y - downY) <= maxMoveDistance) {
                        val child = findChildViewUnder(e.x, e.y)
                        if (child != null && child.isEnabled) click(child)
                    }
                }
                return false
            }
        })
    }

    private fun click(child: View) {
        val now = System.currentTimeMillis()
        if (delayTaps && now - lastClick < timeoutBetweenClicks) return
        lastClick = now
        val position = getChildAdapterPosition(child)
        if (position != NO_POSITION) onItemClick?.invoke(this, child, position, getChildItemId(child))
    }

    fun setDelayTaps(delay: Boolean) {
        delayTaps = delay
    }

    fun setTimeoutBetweenClicks(millis: Int) {
        timeoutBetweenClicks = millis
    }

    fun setMaxMoveDistance(distance: Float) {
        maxMoveDistance = distance
    }

    fun setOnItemClick(listener: (RecyclerView, View, Int, Long) -> Unit) {
        onItemClick = listener
    }
}
