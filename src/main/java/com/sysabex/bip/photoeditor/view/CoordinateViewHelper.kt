package com.sysabex.bip.photoeditor.view

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** The photo editor's centre guides: a vertical and a horizontal line through the middle of the view. */
class CoordinateViewHelper(val view: View) {
    val screenWidth: Lazy<Int> = lazy(CoordinateViewHelperScreenWidth(this))
    val screenHeight: Lazy<Int> = lazy(CoordinateViewHelperScreenHeight(this))
    val lineX: Float get() = CoordinateViewHelperLineX(this)()
    val lineY: Float get() = CoordinateViewHelperLineY(this)()

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawLine(lineX, 0f, lineX, screenHeight.value.toFloat(), paint)
        canvas.drawLine(0f, lineY, screenWidth.value.toFloat(), lineY, paint)
    }
}
