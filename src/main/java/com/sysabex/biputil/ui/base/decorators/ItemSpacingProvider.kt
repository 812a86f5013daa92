package com.sysabex.biputil.ui.base.decorators

import androidx.recyclerview.widget.RecyclerView

/** An adapter that tells a spacing decoration the room (width to height, px) around the row at a position. */
interface ItemSpacingProvider {
    fun getDecorationSize(position: Int, recyclerView: RecyclerView): Pair<Int, Int> = 0 to 0
}
