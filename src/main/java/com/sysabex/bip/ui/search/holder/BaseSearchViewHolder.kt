package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.view.ViewVisibility

abstract class BaseSearchViewHolder<T>(
    layoutId: Int,
    parent: ViewGroup,
    val companion: SearchHolderHost,
) : BipThemeRecyclerViewHolder(
    ViewVisibility.inflate(
        parent, layoutId
    )
) {
    /**
     * Open so subclasses can expose a child view instead of the whole itemView.
     */
    open val view: View
        get() = this.itemView

    /** The view whose selected state shows the row chosen (the row's view). */
    val selectionView: View
        get() = view

    /** The list the row belongs to (its companion), under the name the call-history rows read it by. */
    @JvmField
    val adapter: SearchHolderHost = companion
}
