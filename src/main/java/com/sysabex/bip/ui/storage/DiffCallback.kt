package com.sysabex.bip.ui.storage

import androidx.recyclerview.widget.DiffUtil
import common.StorageItem

class DiffCallback(
    private val oldList: ArrayList<StorageItem>,
    private val newList: List<StorageItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id ==
                newList[newItemPosition].id
    }

    /**
     * Contents count as the same only when the items are equal, so an item keeping its id but
     * changing its data is reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] ==
                newList[newItemPosition]
    }
}
