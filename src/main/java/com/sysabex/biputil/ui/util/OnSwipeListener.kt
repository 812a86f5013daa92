/*
 * Maps each fling to one of four directions from the angle between its start and end events, then
 * hands the direction, both events and the vertical velocity to the optional callback; with no
 * callback the fling is reported as unhandled.
 */
package com.sysabex.biputil.ui.util

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.PI
import kotlin.math.atan2

class OnSwipeListener(private val swipeCallback: ((Direction, MotionEvent, MotionEvent, Float) -> Boolean)?) : GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        UP, DOWN, LEFT, RIGHT;

        companion object {

            /**
             * Bounds are half-open, so 45 gives UP, 135 LEFT, 225 DOWN and 315 RIGHT; any angle
             * outside [0, 360) falls through to LEFT.
             */
            fun fromAngle(angle: Double): Direction {
                return when {
                    isInRange(angle,45f, 135f) -> UP
                    isInRange(angle, 0f, 45f) || isInRange(angle, 315f, 360f) -> RIGHT
                    isInRange(angle, 225f, 315f) -> DOWN
                    else -> LEFT
                }
            }

            private fun isInRange(angle: Double, init: Float, end: Float) =
                    angle >= init && angle < end
        }
    }

    /**
     * Only velocityY is passed on, even for LEFT and RIGHT swipes.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean
        = swipeCallback?.invoke(Direction.fromAngle( getAngle(e1.x, e1.y, e2.x, e2.y)), e1, e2, velocityY) ?: false


    // Swipe angle in degrees within [0, 360), counter-clockwise from the positive x axis (screen y points down)
    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // Example: a drag straight up gives atan2(positive, 0) = PI/2, so 90 + 180 + 180 = 450
        // degrees, and 450 % 360 = 90, which is UP.
        val rad = atan2((y1 - y2).toDouble(),(x2 - x1).toDouble()) + PI
        return (rad * 180 / PI + 180) % 360
    }
}
