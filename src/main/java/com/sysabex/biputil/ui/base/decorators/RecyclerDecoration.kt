package com.sysabex.biputil.ui.base.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/** What a sectioned list tells its decorations about each adapter position. */
interface RecyclerDecoration {
    fun getSectionTitle(position: Int, context: Context): String? = null
    fun getDisplayName(position: Int): String? = null
    fun hasSectionHeader(position: Int): Boolean = false
    fun isSectionStart(position: Int): Boolean = false
    fun isFirstInSection(position: Int): Boolean = false
    fun isSectionEnd(position: Int, view: RecyclerView): Boolean = false
    fun isYourselfAt(position: Int): Boolean = false

    /** Whether the row at [position] (the last one) gets a divider below it. */
    fun hasBottomDivider(position: Int, recyclerView: RecyclerView): Boolean = false

    /** A section's header row: no divider below it. */
    fun isSectionHeader(position: Int, view: RecyclerView): Boolean = false

    /** Draws the divider below [position] in [r] (a plain bar of the paint's colour unless the list draws its own). */
    fun onDraw(position: Int, recyclerView: RecyclerView, canvas: Canvas, paint: Paint, r: Rect) {
        canvas.drawRect(r, paint)
    }

    /** Whether the list keeps a row tap to itself (a list without sections: no). */
    fun onInterceptItemClick(position: Int, recyclerView: RecyclerView): Boolean = false
}
