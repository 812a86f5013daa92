/*
 * Shows a replaceable list of ListItem objects, using one data-binding layout for all rows.
 * setItems copies the given list into the adapter's own list and rebinds everything. Each bind
 * tells the item its position and the list size, hands it the click listener if one is set, then
 * binds the item into the layout.
 */
package com.galrator.helper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import common.ListItem
import common.OnListItemViewClickListener

class GenericAdapter<T : ListItem> (private val layoutResId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate list, so adding or removing elements in the list passed to setItems later does
     * not change the rows.
     */
    private val items = arrayListOf<T>()
    var listener: OnListItemViewClickListener? = null

    fun setItems(items: ArrayList<T>){
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GenericViewHolder<T>
        val item = items[position]
        item.setAdapterPosition(position)
        item.setItemSize(items.size)
        // With no listener set, the item keeps whatever listener it already had.
        listener?.let { item.setOnListItemViewClickListener(it) }

        holder.binding.setVariable(1, item)
        holder.binding.executePendingBindings()
        // The holder is marked non-recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, layoutResId, parent, false)

        return GenericViewHolder<T>(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class GenericViewHolder<T : ListItem>(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

}
