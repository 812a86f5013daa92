package com.sysabex.bip.ui.avatar

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The avatar options sheet's rows: each option's icon and text; a tap hands the option to [onClick]. */
class AvatarOperationRecyclerViewAdapter(private val onClick: (AvatarOperationItem) -> Unit) :
    ListAdapter<AvatarOperationItem, RecyclerView.ViewHolder>(Diff) {

    private object Diff : DiffUtil.ItemCallback<AvatarOperationItem>() {
        override fun areItemsTheSame(oldItem: AvatarOperationItem, newItem: AvatarOperationItem) = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: AvatarOperationItem, newItem: AvatarOperationItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 36, 48, 36) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).apply {
            setText(item.textId)
            setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
            compoundDrawablePadding = 24
            setOnClickListener { onClick(item) }
        }
    }
}

/** The options list scrolls with its sheet (the sheet, not the list, takes the drag). */
internal fun RecyclerView.setup() {
    isNestedScrollingEnabled = false
}
