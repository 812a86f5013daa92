package com.sysabex.bip.theme.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import java.util.Locale

/** Adds the decorations [block] names to the list. */
fun RecyclerView.addDecoration(block: DecorationBuilder.() -> Unit) {
    DecorationBuilder(this).block()
}

/** The decorations a list gets from its adapter. */
class DecorationBuilder(private val recyclerView: RecyclerView) {
    /** Letter headers: above each row whose section letter differs from the row before, unless the adapter hides it. */
    fun addAdapterDecoration(adapter: ThemeDecorator) {
        recyclerView.addItemDecoration(SectionLetterDecoration(adapter))
    }
}

/** The section letters of a [ThemeDecorator] list, drawn in the theme's secondary text colour. */
class SectionLetterDecoration(private val adapter: ThemeDecorator) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The section letter of the row: the title's first letter upper-cased, '#' for digits and '+'. */
    fun letterAt(position: Int): Char? {
        val first = adapter.getSectionTitle(position)?.firstOrNull() ?: return null
        val letter = first.toString().uppercase(Locale.getDefault()).first()
        return if (Character.isDigit(letter) || letter == '+') '#' else letter
    }

    private fun headerAt(position: Int): Char? {
        if (position == RecyclerView.NO_POSITION || adapter.isHeaderHidden(position)) return null
        val letter = letterAt(position) ?: return null
        return if (position > 0 && letterAt(position - 1) == letter) null else letter
    }

    private fun headerHeight(parent: RecyclerView): Int {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, parent.resources.displayMetrics)
        return (paint.textSize * 2f).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (headerAt(parent.getChildAdapterPosition(view)) != null) outRect.top = headerHeight(parent)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ThemeManager.getColor(R.attr.themeTextSecondaryColor)
        val height = headerHeight(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val letter = headerAt(parent.getChildAdapterPosition(child)) ?: continue
            c.drawText(letter.toString(), (parent.paddingLeft + child.paddingLeft).toFloat() + paint.textSize,
                child.top - height / 3f, paint)
        }
    }
}
