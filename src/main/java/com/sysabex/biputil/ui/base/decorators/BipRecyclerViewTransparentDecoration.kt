package com.sysabex.biputil.ui.base.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Empty space of [space] px between the rows of a grid of [spanCount] columns (none above the first row). */
class BipRecyclerViewTransparentDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position in 0 until spanCount) 0 else space
    }
}
