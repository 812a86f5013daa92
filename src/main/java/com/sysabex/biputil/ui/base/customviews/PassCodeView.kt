package com.sysabex.biputil.ui.base.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of circles, one per passcode digit: filled for the digits typed so far, hollow for the rest. */
class PassCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var maxLength = 4
        private set
    var length = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = 4f }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun add() {
        if (length < maxLength) length++
        invalidate()
    }

    fun remove() {
        if (length > 0) length--
        invalidate()
    }

    /** The number of circles (the older passcode keypad's codes have 6 digits). */
    fun setDigitsLength(digits: Int) {
        maxLength = digits
        length = minOf(length, digits)
        invalidate()
    }

    /** Fills one circle for each digit of the code typed so far. */
    fun setPassCode(code: String) {
        length = minOf(code.length, maxLength)
        invalidate()
    }

    fun clear() {
        length = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = width / (maxLength + 1f)
        val radius = minOf(step, height.toFloat()) / 4f
        for (i in 0 until maxLength) {
            paint.style = if (i < length) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(step * (i + 1), height / 2f, radius, paint)
        }
    }
}
