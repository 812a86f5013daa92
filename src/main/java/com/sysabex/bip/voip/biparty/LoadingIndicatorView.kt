/*
 * Draws a filled circle centred in the view, sized to its shorter side, and repaints it whenever
 * indicatorColor changes.
 */
package com.sysabex.bip.voip.biparty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A round status light of a call (its colour tells the call's state). */
class LoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var indicatorColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 40×30 view gets radius 15 at (20, 15), so the circle never crosses an edge.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
