/*
 * Shows timeout choices in a themed list. Each assignment to items converts the TimeoutItems to
 * TimeoutItemStates and submits them from a coroutine on the adapter's scope. Every row uses one
 * layout, and the selected row is marked selected and drawn in a heavier font.
 */
package com.sysabex.secretchat.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.secretchat.R
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class ChatTimeoutAdapter(theme: Theme) :
    BipThemeRecyclerViewListAdapter<TimeoutItemState, ChatTimeoutViewHolder>(theme) {

    // Every assignment is pushed to the list adapter
    var items: List<TimeoutItem> by Delegates.observable(emptyList()) { _, _, newValue ->
        submit(this, newValue)
    }

    override fun areItemsTheSame(oldItem: TimeoutItemState, newItem: TimeoutItemState): Boolean {
        return oldItem == newItem
    }

    /**
     * Only the text is compared here, so a change in isSelected alone is not seen as a content
     * change by this check.
     */
    override fun areContentsTheSame(oldItem: TimeoutItemState, newItem: TimeoutItemState): Boolean {
        return oldItem.text == newItem.text
    }

    /**
     * The layout resource id is also the view type, and onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.bottom_secret_chat_item
    }

    override fun bindViewHolder(theme: Theme, viewHolder: ChatTimeoutViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.textView.text = item.text
        viewHolder.textView.isSelected = item.isSelected
        // Selected rows get font_900 and other rows get font_300, and the font is looked up again
        // on each bind.
        viewHolder.textView.typeface =
            ResourcesCompat.getFont(
                viewHolder.textView.context,
                if (item.isSelected) {
                    R.font.font_900
                } else {
                    R.font.font_300
                }
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatTimeoutViewHolder {
        return ChatTimeoutViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    companion object {

        /**
         * Each call launches its own coroutine, and both the mapping and submitList run inside it.
         */
        fun submit(adapter: ChatTimeoutAdapter, list: List<TimeoutItem>) {
            adapter.scope.launch {
                adapter.submitList(list.map { TimeoutItemState(it.text, it.isSelected) }, null)
            }
        }
    }
}
