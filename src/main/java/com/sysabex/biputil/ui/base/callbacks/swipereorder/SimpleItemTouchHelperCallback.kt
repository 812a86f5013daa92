package com.sysabex.biputil.ui.base.callbacks.swipereorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list: rows are dragged in any direction (started by the list itself, no long-press drag)
 * and reported to the [callback]; [swipeFlags] are the swipe directions (0: no swipe-to-dismiss).
 */
class SimpleItemTouchHelperCallback(private val callback: SwipeReorderCallback?) : ItemTouchHelper.Callback() {
    var swipeFlags: Int = ItemTouchHelper.START or ItemTouchHelper.END

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeFlags != 0

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, swipeFlags)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        callback?.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback?.onItemClear()
    }
}
