package com.sysabex.bip.theme.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme

/**
 * How a list's first letters are drawn: the space kept at the row's start (left/right padding around the letter and
 * the start padding of the row), the letter's colour attribute (or [textColor]), size and font.
 */
class FirstLetterStyle(
    val leftPadding: Int,
    val rightPadding: Int,
    val startPadding: Int,
    val textColorAttr: Int,
    val textColor: Int?,
    val textSize: Float,
    val typeface: Typeface?,
)

/**
 * A contact list's first letters: each row that starts a section of the [sections] indexer gets the section's letter
 * drawn in the space kept at its start, in the style's colour (from [theme]), size and font.
 */
class FirstLetterDecoration(
    theme: Theme,
    private val sections: SectionIndexer,
    private val letterStyle: FirstLetterStyle,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = letterStyle.textColor ?: theme.getColor(letterStyle.textColorAttr)
        textSize = letterStyle.textSize
        letterStyle.typeface?.let { typeface = it }
    }

    private val letterWidth: Int get() = paint.measureText("W").toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = letterStyle.leftPadding + letterWidth + letterStyle.rightPadding + letterStyle.startPadding
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val letters = sections.sections ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val section = sections.getSectionForPosition(position)
            if (section < 0 || section >= letters.size || sections.getPositionForSection(section) != position) continue
            val baseline = child.top + (child.height + paint.textSize) / 2f
            canvas.drawText(letters[section].toString(), letterStyle.leftPadding.toFloat(), baseline, paint)
        }
    }
}
