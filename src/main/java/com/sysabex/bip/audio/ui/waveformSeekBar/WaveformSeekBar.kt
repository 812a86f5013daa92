package com.sysabex.bip.audio.ui.waveformSeekBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A voice record's waveform as a slider: one bar per amplitude of [sample] (scaled to the largest, centred), the played part
 * in the progress colour. A touch moves the progress and reports it (percent, 0..100) as the user's.
 */
class WaveformSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val barWidth = 2f * density
    private val barGap = 2f * density
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1e, 0x88, 0xe5) }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xb0, 0xbe, 0xc5) }
    private var onProgressChanged: ((Float, Boolean) -> Unit)? = null

    /** The amplitudes drawn (null: a flat line). */
    var sample: IntArray? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The progress in percent (0..100). */
    private var progress: Float = 0f

    /** How many bars the view's width holds. */
    val barsToDrawCount: Int
        get() = if (width <= 0) DEFAULT_BARS else ((width + barGap) / (barWidth + barGap)).toInt().coerceAtLeast(1)

    fun setOnProgressChanged(listener: (progress: Float, fromUser: Boolean) -> Unit) {
        onProgressChanged = listener
    }

    fun setProgress(progress: Float) = update(progress, false)

    private fun update(value: Float, fromUser: Boolean) {
        progress = value.coerceIn(0f, 100f)
        invalidate()
        onProgressChanged?.invoke(progress, fromUser)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                update(event.x / width * 100f, true)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = sample?.takeIf { it.isNotEmpty() } ?: IntArray(barsToDrawCount) { 1 }
        val max = (bars.maxOrNull() ?: 1).coerceAtLeast(1).toFloat()
        val playedUntil = width * progress / 100f
        val h = height.toFloat()
        bars.forEachIndexed { i, amplitude ->
            val left = i * (barWidth + barGap)
            if (left > width) return
            val barHeight = (amplitude / max * h).coerceAtLeast(barWidth)
            val top = (h - barHeight) / 2f
            canvas.drawRect(left, top, left + barWidth, top + barHeight, if (left < playedUntil) playedPaint else restPaint)
        }
    }

    private companion object {
        const val DEFAULT_BARS = 40
    }
}
