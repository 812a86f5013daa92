package com.sysabex.biputil.ui.base.decorators

/**
 * A list whose rows the user reorders by a drag handle ([com.sysabex.bip.stickers.list.DragHandleTouchListener]
 * starts the drag on the list's ItemTouchHelper); [dragging] is true while a row is dragged.
 */
interface ReorderCallbacks {
    var dragging: Boolean
}
