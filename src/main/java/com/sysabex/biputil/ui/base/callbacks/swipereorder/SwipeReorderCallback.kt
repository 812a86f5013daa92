package com.sysabex.biputil.ui.base.callbacks.swipereorder

/** A list whose rows the user drags to reorder: told of each move and of the drag's end. */
interface SwipeReorderCallback {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemClear()
}
