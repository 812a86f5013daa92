/*
 * Turns positions from a diff of the data list into adapter positions by adding the current header
 * count to each one.
 */
package com.sysabex.biputil.ui.base.adapters

import androidx.recyclerview.widget.ListUpdateCallback
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewAdapter

/** Hands a list diff to an adapter with header views, shifting the row positions past the headers. */
class ExtraAdapterListUpdateCallback(private val adapter: BipThemeExtraRecyclerViewAdapter<*>) : ListUpdateCallback {
    /**
     * The header count is read on every call, so headers added after this callback was made are
     * counted. With 2 headers, an insert of 3 at 0 notifies positions 2 to 4.
     */
    private val offset get() = adapter.extraViews.headerViewList.size
    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + offset, count)
    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + offset, count)
    /**
     * Both ends are data positions, so both are shifted.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position + offset, count, payload)
}
