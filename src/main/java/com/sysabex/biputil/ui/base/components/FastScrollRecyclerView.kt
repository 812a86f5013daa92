package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.util.AttributeSet

/** A BipRecyclerView whose section index (its SectionIndexer adapter's letters) can be switched on. */
class FastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BipRecyclerView(context, attrs, defStyle) {

    fun enableFastScroll() = setIndexBarVisibility(true)

    /** The fast scroller: the index bar along the end edge, with no scroll bar beside it. */
    fun setUpFastScroller() {
        isVerticalScrollBarEnabled = false
        enableFastScroll()
    }
}
