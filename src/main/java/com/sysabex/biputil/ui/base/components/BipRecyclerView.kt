package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose rows report taps to one item-click listener (view, position, id); taps closer
 * together than the timeout are dropped.
 */
open class BipRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var onItemClick: ((RecyclerView, View, Int, Long) -> Unit)? = null
    private var delayTaps = true
    private var timeoutBetweenClicks = 300
    private var maxMoveDistance = 0f
    private var lastClick = 0L

    fun setup() {
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener { onChildClicked(it) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
    }

    private fun onChildClicked(view: View) {
        val now = System.currentTimeMillis()
        if (timeoutBetweenClicks > 0 && now - lastClick < timeoutBetweenClicks) return
        lastClick = now
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || !view.isEnabled) return
        val listener = onItemClick ?: return
        val id = adapter?.getItemId(position) ?: NO_ID
        if (delayTaps) post { listener(this, view, position, id) } else listener(this, view, position, id)
    }

    fun setOnItemClick(listener: (RecyclerView, View, Int, Long) -> Unit) {
        onItemClick = listener
    }

    fun setDelayTaps(delay: Boolean) {
        delayTaps = delay
    }

    fun setTimeoutBetweenClicks(timeout: Int) {
        timeoutBetweenClicks = timeout
    }

    fun setMaxMoveDistance(distance: Float) {
        maxMoveDistance = distance
    }
}
