package com.sysabex.bip.photoeditor.utlis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * The photo editor's delete target: an icon drawn at the bottom centre of the editor while a layer is dragged; it
 * shows after a short delay so that a tap does not flash it.
 */
class DeleteViewHelper(private val view: View) {
    var bitmap: Bitmap? = null
    var isVisible = false

    fun setIcon(icon: Bitmap) = BitmapLoadedHandler(this, view)(icon)

    private val showRunnable = Runnable { ScheduleVisibleCommand(this, view)() }

    fun show(delayMs: Long) {
        view.postDelayed(showRunnable, delayMs)
    }

    fun hide() {
        view.removeCallbacks(showRunnable)
        isVisible = false
        view.postInvalidate()
    }

    fun draw(canvas: Canvas) {
        val icon = bitmap ?: return
        if (!isVisible) return
        canvas.drawBitmap(icon, (view.width - icon.width) / 2f, (view.height - icon.height).toFloat(), null)
    }
}
