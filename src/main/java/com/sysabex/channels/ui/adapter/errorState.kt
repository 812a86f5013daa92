package com.sysabex.channels.ui.adapter

import android.view.View
import com.sysabex.channels.domain.entities.ChannelHistoryItem
import com.sysabex.channels.ui.viewmodel.searchchannels.OpenChannel
import com.sysabex.channels.ui.viewmodel.searchchannels.RemoveFromHistory
import com.sysabex.entities.channel.entities.ChannelListItem

/**
 * A history row's taps, handed to the list's one callback as the search's actions: the remove button (0) removes the
 * channel from the history, the row (1) opens the channel.
 */
class errorState(
    private val adapter: SearchChannelsHistoryRecyclerViewAdapter,
    private val item: ChannelHistoryItem,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick.invoke(
            if (which == 0) RemoveFromHistory(item.channelId)
            else OpenChannel(
                ChannelListItem(item.channelId, item.url, item.title, item.description, item.creationDate, item.image,
                    item.subscriptionEnabled, item.subsCount, item.isSubscribed)
            )
        )
    }
}
