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

    private var moveListener: OnItemMoveListener? = null
    private var dragStart = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    /** A list told of a drag's start and end (and of swipes, when it is also [OnItemSwiped]); its rows are not swiped away. */
    constructor(moveListener: OnItemMoveListener) : this(null as SwipeReorderCallback?) {
        this.moveListener = moveListener
        swipeFlags = 0
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragStart = viewHolder.bindingAdapterPosition
            dragTo = dragStart
            moveListener?.onItemMoveStarted(dragStart)
        }
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeFlags != 0

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, swipeFlags)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener?.let { return it.onMove(source.bindingAdapterPosition, target.bindingAdapterPosition) }
        if (moveListener != null) {
            dragTo = target.bindingAdapterPosition
            recyclerView.adapter?.notifyItemMoved(source.bindingAdapterPosition, dragTo)
            return true
        }
        callback?.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onSwipe(viewHolder.bindingAdapterPosition)
        (moveListener as? OnItemSwiped)?.onItemSwiped(viewHolder.bindingAdapterPosition, direction)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback?.onItemClear()
        if (dragStart != RecyclerView.NO_POSITION) {
            moveListener?.onItemMoveFinished(dragStart, dragTo)
            dragStart = RecyclerView.NO_POSITION
        }
    }
}
