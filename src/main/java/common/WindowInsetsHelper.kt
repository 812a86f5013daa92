package common

/** What the story pager tells a page: whether it is the selected page now, and its position. */
object WindowInsetsHelper {
    interface Listener {
        fun onChanged(selected: Boolean, position: Int)
    }
}
