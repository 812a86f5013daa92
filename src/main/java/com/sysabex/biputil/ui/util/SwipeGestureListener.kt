package com.sysabex.biputil.ui.util

import android.view.GestureDetector
import android.view.MotionEvent

/** A fling told as a swipe ([onSwipe]: its direction, first and last events, vertical speed); unset, no fling is taken. */
class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
    var onSwipe: ((OnSwipeListener.Direction, MotionEvent, MotionEvent, Float) -> Boolean)? = null

    private val swipe = OnSwipeListener { direction, first, last, velocity -> onSwipe?.invoke(direction, first, last, velocity) ?: false }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        e1 != null && swipe.onFling(e1, e2, velocityX, velocityY)
}
