package common

/** A row of the wallet's lists: told its position, the list's size and who hears its views' clicks. */
interface ListItem {
    fun setAdapterPosition(position: Int)
    fun setItemSize(size: Int)
    fun setOnListItemViewClickListener(listener: OnListItemViewClickListener)
}

/** Who hears the clicks on a list row's views (a ListItemClickHandler). */
interface OnListItemViewClickListener

/** Hears a click on a view of a list row, with the row's item. */
interface ListItemClickHandler : OnListItemViewClickListener {
    fun onListItemViewClick(view: android.view.View, item: ListItem)
}

/** A list row's item keeping its position, the list's size and its click listener. */
abstract class BaseListItem : ListItem {
    var adapterPosition = -1
        private set
    var itemSize = 0
        private set
    var onListItemViewClickListener: OnListItemViewClickListener? = null
        private set

    override fun setAdapterPosition(position: Int) {
        adapterPosition = position
    }

    override fun setItemSize(size: Int) {
        itemSize = size
    }

    override fun setOnListItemViewClickListener(listener: OnListItemViewClickListener) {
        onListItemViewClickListener = listener
    }
}

/** A phone number row (a contact with several numbers). */
class UserPhoneItem(@JvmField val number: String?) : BaseListItem()

/** A contact row: name, its initials (cutName; empty: the no-user picture) and number. */
class UserContactItem(@JvmField val name: String, @JvmField val cutName: String, @JvmField val number: String?) : BaseListItem()

/** A page of the wallet's intro. */
open class IntroPageItem(@JvmField val primaryText: String?, @JvmField val secondaryText: String?)
