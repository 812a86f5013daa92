package com.sysabex.biputil.ui.base.decorators

import androidx.recyclerview.widget.RecyclerView

/** An adapter that tells a spacing decoration the room (width to height, px) around the row at a position. */
interface ItemSpacingProvider {
    fun getDecorationSize(position: Int, recyclerView: RecyclerView): Pair<Int, Int> = 0 to 0

    /** The spacing (leading to trailing, px) before and after the row at [position]. */
    fun getItemSpacing(position: Int, recyclerView: RecyclerView): Pair<Int, Int> = 0 to 0
}
