package com.sysabex.bip.theme.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration

/**
 * Section titles over a sectioned list: above each row that starts a section (and has a header) the space for the
 * title is kept and the title drawn in the header colour, with a divider line of the given height above it in the
 * theme's divider colour.
 */
class SectionHeaderDecoration(
    private val theme: Theme,
    private val sections: RecyclerDecoration,
    headerColor: Int,
    private val dividerHeight: Int,
    dividerColorAttr: Int,
) : RecyclerView.ItemDecoration() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = headerColor }
    private val dividerPaint = Paint().apply { color = theme.getColor(dividerColorAttr) }

    private fun titleAt(parent: RecyclerView, position: Int): String? =
        if (position != RecyclerView.NO_POSITION && sections.isSectionStart(position) && sections.hasSectionHeader(position)) {
            sections.getSectionTitle(position, parent.context)
        } else null

    private fun headerHeight(parent: RecyclerView): Int {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, parent.resources.displayMetrics)
        return dividerHeight + (textPaint.textSize * 2.5f).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (titleAt(parent, parent.getChildAdapterPosition(view)) != null) {
            outRect.top = headerHeight(parent)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = headerHeight(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = titleAt(parent, parent.getChildAdapterPosition(child)) ?: continue
            val top = child.top - height
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                (top + dividerHeight).toFloat(), dividerPaint)
            c.drawText(title, (parent.paddingLeft + child.paddingLeft).toFloat(), child.top - textPaint.textSize * 0.75f, textPaint)
        }
    }
}
