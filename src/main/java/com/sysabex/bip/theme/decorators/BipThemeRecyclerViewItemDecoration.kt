package com.sysabex.bip.theme.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme

/**
 * Divider lines between list rows in a theme colour. Screens set it up with a run of settings
 * under their own names, all in pixels: orientation (1 vertical list: lines under rows, 0: lines
 * right of them), line thickness, gap, colour (theme + attribute), start/end/top inset, whether a
 * line follows the last row, an optional row source and a filter of positions; then one of the finishing calls
 * (setup, prepare, attachTo, apply, setAdapter, setMargins, applyDrawables, configure), which only
 * keep what they are given.
 */
class BipThemeRecyclerViewItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var orientation = 1
    var dividerOrientation by ::orientation
    var dividerStyle by ::orientation

    var dividerHeight = 1
    var dividerSize by ::dividerHeight
    var dividerWidth by ::dividerHeight

    /** Extra space left between a row and its line. */
    var offset = 0
    var dividerOffset by ::offset
    var dividerInset by ::offset
    var spanCount by ::offset
    var lineType by ::offset

    var paddingStart = 0
    var insetStart by ::paddingStart
    var startOffset by ::paddingStart
    var dividerPaddingStart by ::paddingStart
    var startInset by ::paddingStart
    var cardStartMargin by ::paddingStart
    var marginStart by ::paddingStart
    var insetStartPx by ::paddingStart

    var paddingEnd = 0
    var insetEnd by ::paddingEnd
    var endOffset by ::paddingEnd
    var dividerPaddingEnd by ::paddingEnd
    var endInset by ::paddingEnd
    var cardEndMargin by ::paddingEnd
    var marginEnd by ::paddingEnd
    var insetEndPx by ::paddingEnd

    var paddingTop = 0
    var dividerPaddingTop by ::paddingTop
    var topInset by ::paddingTop
    var marginTop by ::paddingTop
    var cornerRadius by ::paddingTop
    var marginBottom = 0

    var drawLastDivider = false
    var drawAfterLastItem by ::drawLastDivider
    var hasHeader by ::drawLastDivider
    var highlight by ::drawLastDivider
    var fullWidth by ::drawLastDivider

    /** The rows' source (adapter, section provider, header) as the screen hands it; kept, not read. */
    var adapter: Any? = null
    var sectionProvider by ::adapter
    var dividerDrawable by ::adapter
    var headerView by ::adapter

    /** When set, a line follows the row at a position only where this returns true. */
    var dividerFilter: ((Int) -> Boolean)? = null
    var itemFilter by ::dividerFilter
    var skipPredicate by ::dividerFilter

    fun setColor(theme: Theme, colorAttr: Int) {
        paint.color = theme.getColor(colorAttr)
    }

    fun setDividerColor(theme: Theme, colorAttr: Int) = setColor(theme, colorAttr)
    fun divider(theme: Theme, colorAttr: Int) = setColor(theme, colorAttr)

    fun setup(source: Any?, second: Any?, third: Any?) {
        if (source != null) adapter = source
    }

    fun prepare(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun attachTo(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun apply(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun setAdapter(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun setMargins(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun applyDrawables(source: Any?, second: Any?, third: Any?) = setup(source, second, third)
    fun configure(source: Any?, second: Any?, third: Any?) = setup(source, second, third)

    private fun hasLine(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        dividerFilter?.let { return it(position) }
        (adapter as? com.sysabex.biputil.ui.base.decorators.RecyclerDecoration)?.takeIf { position == count - 1 }
            ?.let { return it.hasBottomDivider(position, parent) }
        return drawLastDivider || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasLine(parent, view)) return
        if (orientation == 1) outRect.bottom = dividerHeight + offset else outRect.right = dividerHeight + offset
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasLine(parent, child)) continue
            if (orientation == 1) {
                val top = (child.bottom + offset).toFloat()
                c.drawRect((parent.paddingLeft + paddingStart).toFloat(), top,
                    (parent.width - parent.paddingRight - paddingEnd).toFloat(), top + dividerHeight, paint)
            } else {
                val left = (child.right + offset).toFloat()
                c.drawRect(left, (child.top + paddingTop).toFloat(), left + dividerHeight, (child.bottom - marginBottom).toFloat(), paint)
            }
        }
    }
}
