/*
 * A FrameLayout whose dispatchDraw works out the padded content width and height when the view is
 * not GONE and has a nonzero size, then passes drawing on to FrameLayout.
 */
package com.sysabex.bip.voip.control

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class CallSwipeRoadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun dispatchDraw(canvas: Canvas) {
        if (visibility != View.GONE && width != 0 && height != 0) {
            val height = height - paddingTop - paddingBottom
            val width = width - paddingRight - paddingLeft
        }
        super.dispatchDraw(canvas)
    }
}
