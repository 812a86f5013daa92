package com.sysabex.biputil.ui.base.callbacks.swipereorder

import androidx.recyclerview.widget.RecyclerView

/** Starts dragging a row (the list's ItemTouchHelper). */
interface SwipeReorderTouchHelper {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
