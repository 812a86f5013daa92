package com.sysabex.bip.voip.callhistory

import com.sysabex.bip.ui.search.SearchClickListener
import com.sysabex.entities.Sql.CallHistoryEntity

/**
 * The taps on a calls tab's rows ([id] tells the call sites apart; the tab passes 1). A tap on a call row, or on
 * its call button, goes to the tab's row click; an avatar tap opens the contact's info; long presses do nothing.
 */
internal class ImageItemsCollector(private val tab: CallHistoryTabFragment, private val id: Int) : SearchClickListener {
    override fun onItemClick(position: Int, item: Any) {
        if (item is CallHistoryEntity) tab.onItemClick(item, position)
    }

    override fun onCallClick(position: Int, item: Any, action: SearchClickListener.CallAction) {
        onItemClick(position, item)
    }

    // The avatar is the row's info action: the contact's info opens.
    override fun onAvatarClick(position: Int, item: Any) {
        if (item is CallHistoryEntity) tab.callHistoryVM.infoOpening.value = com.sysabex.bip.util.collection.CallItem(item.jid)
    }

    override fun onItemLongClick(position: Int, item: Any) {
    }
}
