package com.sysabex.biputil.ui.base.customviews.collageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that can show several pictures at once (a group's avatars): [setBitmaps] draws them side by side
 * in the pieces of the [PuzzleLayout] set; with no pictures it is a plain image view.
 */
class PuzzleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** The pictures shown (in piece order). */
    val bitmaps: MutableList<Bitmap> = ArrayList()

    private var puzzleLayout: PuzzleLayout? = null

    fun setPuzzleLayout(layout: PuzzleLayout?) {
        puzzleLayout = layout
        invalidate()
    }

    /** The pictures the collage shows (the same list as [bitmaps]). */
    val pieces: MutableList<Bitmap> get() = bitmaps

    /** Adds pictures to the collage. */
    fun addPieces(pictures: List<Bitmap>) {
        bitmaps.addAll(pictures)
        setImageDrawable(null)
        invalidate()
    }

    fun setBitmaps(pictures: List<Bitmap>) {
        val copy = pictures.toList()
        bitmaps.clear()
        bitmaps.addAll(copy)
        setImageDrawable(null)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pieces = minOf(bitmaps.size, puzzleLayout?.pieces ?: bitmaps.size)
        if (pieces == 0) {
            super.onDraw(canvas)
            return
        }
        val pieceWidth = width / pieces
        for (i in 0 until pieces) {
            canvas.drawBitmap(bitmaps[i], null, Rect(i * pieceWidth, 0, (i + 1) * pieceWidth, height), null)
        }
    }
}
