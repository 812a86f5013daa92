package com.sysabex.biputil.ui.base.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds a divider line below each row but the last, set up by [block]. */
fun RecyclerView.addRowDecoration(block: RowDecoration.() -> Unit) {
    addItemDecoration(RowDecoration().apply(block))
}

/** A one-pixel divider below each row but the last, in [color], kept [leftPadding]/[rightPadding] from the sides. */
class RowDecoration : RecyclerView.ItemDecoration() {
    var color: Int = 0
    var leftPadding: Int = 0
    var rightPadding: Int = 0
    var height: Int = 1

    private val paint = Paint()

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = color
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            c.drawRect((parent.paddingLeft + leftPadding).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight - rightPadding).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
