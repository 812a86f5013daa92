package com.sysabex.biputil.ui.base.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of four circles: one filled for each digit entered so far. */
class PassCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val length = 4
    private var filled = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = 3f }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setFilled(count: Int) {
        filled = count.coerceIn(0, length)
        invalidate()
    }

    fun clear() = setFilled(0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * length * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / length.toFloat()
        val radius = minOf(step, height.toFloat()) / 4
        for (i in 0 until length) {
            paint.style = if (i < filled) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }
}
