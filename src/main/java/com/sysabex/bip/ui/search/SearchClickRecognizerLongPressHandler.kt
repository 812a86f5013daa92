/*
 * Turns a long press on a search row into onItemLongClick on the recognizer's listener. It fires
 * only when the row's holder is a BaseSearchViewHolder, the touch falls inside its clickable area,
 * and the adapter has an item at the data position mapped from the adapter position.
 */
package com.sysabex.bip.ui.search

import android.view.MotionEvent
import android.view.View
import com.sysabex.bip.ui.search.holder.BaseSearchViewHolder
import com.sysabex.biputil.ViewUtils.isTouchInside
import com.sysabex.biputil.ui.base.components.BipRecyclerView

internal class SearchClickRecognizerLongPressHandler(
    private val recognizer: SearchClickRecognizer
) : (BipRecyclerView, View, Int, MotionEvent) -> Unit {

    override fun invoke(recyclerView: BipRecyclerView, childView: View, sourcePosition: Int, ev: MotionEvent) {
        val listener = recognizer.listener
        recyclerView.findViewHolderForAdapterPosition(sourcePosition)?.run {
            val holder = this as? BaseSearchViewHolder<*>
            if (holder != null && isTouchInside(ev, holder.clickableArea())) {
                val adapter = recyclerView.adapter as? SearchRecyclerViewListAdapter
                adapter?.let { adapter ->
                    val position = adapter.toDataPosition(sourcePosition)
                    adapter.getItem(position)?.let { item ->
                        listener.onItemLongClick(position, item)
                    }
                }
            }
        }
    }
}
