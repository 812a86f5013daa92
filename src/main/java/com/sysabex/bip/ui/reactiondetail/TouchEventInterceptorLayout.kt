/*
 * A FrameLayout that, after each touch event reaches its children, tells its ancestors not to
 * intercept the gesture.
 */
package com.sysabex.bip.ui.reactiondetail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchEventInterceptorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val ret = super.dispatchTouchEvent(ev)
        // Runs after super so children still get the event, and runs again on every event because
        // a new down event resets the flag.
        requestDisallowInterceptTouchEvent(true)
        return ret
    }
}
