package com.sysabex.biputil.ui.base.callbacks.swipereorder

/** A list told when the user starts dragging a row and where the row was let go. */
interface OnItemMoveListener {
    fun onItemMoveStarted(initialPosition: Int)

    fun onItemMoveFinished(initialPosition: Int, movedPosition: Int)
}

/** A list told of a swiped row. */
interface OnItemSwiped {
    fun onItemSwiped(position: Int, direction: Int)
}
