package com.sysabex.biputil.ui.base.callbacks.swipereorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list: rows are dragged in any direction (started by the list itself, no long-press drag)
 * and reported to the [callback]; [swipeFlags] are the swipe directions (0: no swipe-to-dismiss).
 */
class SimpleItemTouchHelperCallback(private val callback: SwipeReorderCallback?) : ItemTouchHelper.Callback() {
    var swipeFlags: Int = ItemTouchHelper.START or ItemTouchHelper.END

    /** A list that answers the moves and swipes itself (the poll screen's options). */
    interface Listener {
        fun onSwipe(position: Int)

        /** Whether the row may move from [fromPosition] to [toPosition]. */
        fun onMove(fromPosition: Int, toPosition: Int): Boolean
    }

    private var listener: Listener? = null

    constructor(listener: Listener) : this(null as SwipeReorderCallback?) {
        this.listener = listener
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeFlags != 0

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, swipeFlags)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener?.let { return it.onMove(source.bindingAdapterPosition, target.bindingAdapterPosition) }
        callback?.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback?.onItemClear()
    }
}
