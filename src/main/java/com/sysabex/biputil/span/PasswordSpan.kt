package com.sysabex.biputil.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Hides the text it covers behind one dot a character while [isEnabled]; disabled, the text shows as it is. */
class PasswordSpan : ReplacementSpan() {
    var isEnabled = true

    private fun shown(text: CharSequence, start: Int, end: Int): String =
        if (isEnabled) "\u2022".repeat(end - start) else text.subSequence(start, end).toString()

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(shown(text, start, end)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(shown(text, start, end), x, y.toFloat(), paint)
    }
}
