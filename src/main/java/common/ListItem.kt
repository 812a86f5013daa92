package common

/** A row of the wallet's generic list: told its position, the list's size and who hears its views' clicks. */
interface ListItem {
    fun setAdapterPosition(position: Int)
    fun setItemSize(size: Int)
    fun setOnListItemViewClickListener(listener: OnListItemViewClickListener)
}

/** Hears a click on a view of a list row (the row's item and the view). */
fun interface OnListItemViewClickListener {
    fun onListItemViewClick(item: ListItem, view: android.view.View)
}
