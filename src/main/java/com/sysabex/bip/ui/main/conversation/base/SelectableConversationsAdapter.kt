package com.sysabex.bip.ui.main.conversation.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A conversation list page's rows with their selection (the multi-choice mode): rows are picked by position, and the
 * page's multi-choice listener hears each change of the selection.
 */
abstract class SelectableConversationsAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val items: MutableList<T> = ArrayList()
    val selectedPositions: MutableSet<Int> = LinkedHashSet()
    var selectionListener: ((Int) -> Unit)? = null

    /** The list shows these rows now; a selection no longer in range is dropped. */
    fun setItems(rows: List<T>) {
        items.clear()
        items.addAll(rows)
        if (selectedPositions.removeAll { it >= rows.size }) selectionListener?.invoke(selectedCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T? = items.getOrNull(position)

    /** The item index of a list position (the list has no header rows). */
    fun getItemIndex(position: Int): Int = position

    val selectedCount: Int get() = selectedPositions.size

    val selectedItems: List<T> get() = selectedPositions.sorted().mapNotNull { getItem(it) }

    val isSelectionMode: Boolean get() = selectedPositions.isNotEmpty()

    fun isAllSelected(): Boolean = items.isNotEmpty() && selectedPositions.size == items.size

    fun toggleSelection(position: Int) {
        if (!selectedPositions.remove(position)) selectedPositions.add(position)
        notifyItemChanged(position)
        selectionListener?.invoke(selectedCount)
    }

    fun selectAll() {
        selectedPositions.addAll(items.indices)
        notifyDataSetChanged()
        selectionListener?.invoke(selectedCount)
    }

    fun clearSelection() {
        if (selectedPositions.isEmpty()) return
        selectedPositions.clear()
        notifyDataSetChanged()
        selectionListener?.invoke(selectedCount)
    }
}
