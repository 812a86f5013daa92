/*
 * Lets subclasses of ListAdapter define how rows are compared as two plain methods, in place of a
 * DiffUtil callback of their own.
 */
package com.sysabex.biputil.ui.base.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows compare through the subclass's [areItemsTheSame] and [areContentsTheSame]. */
abstract class BipRecyclerViewListAdapter private constructor(diff: Diff) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diff) {

    constructor() : this(Diff())

    init {
        // The super constructor call cannot pass this, so Diff is made first and pointed at the
        // adapter here. ListAdapter only compares rows after submitList, when this link is already
        // set.
        diff.adapter = this
    }

    abstract fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean

    /**
     * Makes ListAdapter's protected getItem callable from outside the adapter.
     */
    fun getItemAt(position: Int): Any = getItem(position)

    private class Diff : DiffUtil.ItemCallback<Any>() {
        var adapter: BipRecyclerViewListAdapter? = null
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = adapter!!.areItemsTheSame(oldItem, newItem)
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = adapter!!.areContentsTheSame(oldItem, newItem)
    }
}
