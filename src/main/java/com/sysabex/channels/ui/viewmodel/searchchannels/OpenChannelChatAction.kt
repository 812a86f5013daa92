/*
 * Opens a channel's chat in a fixed order. It shows loading, then runs the select-channel use case
 * with the channel. Next it may save the channel to search history. Last, it hides loading and
 * emits an open-chat effect addressed by the channel's jabber id. All steps run one after another
 * in the same coroutine.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.bip.location.data.dao.ActivityLauncher
import com.sysabex.channels.domain.entities.ChannelHistoryItem
import com.sysabex.channels.domain.entities.HistoryType
import com.sysabex.channels.domain.usecases.GetChannelImageSaveRequest
import com.sysabex.channels.domain.usecases.SaveSearchHistoryRequest
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.entities.ChannelListItem

internal class OpenChannelChatAction(
    private val viewModel: SearchChannelsViewModel,
    private val channel: ChannelListItem,
) {
    suspend fun run() {
        viewModel.loading.show()

        viewModel.selectChannelUseCase.get().perform(
            GetChannelImageSaveRequest(channel)
        )

        // Only channels opened from the search list are stored in the history
        if (viewModel.state.value.listType == ListType.SEARCH &&
            (viewModel.historyType == HistoryType.POPULAR || viewModel.historyType == HistoryType.NEWLY_CREATED)
        ) {
            // The history entry copies every field of the channel. It adds a save time taken from
            // the time formatter and the current historyType. Only POPULAR or NEWLY_CREATED reach
            // this point, so other history types never get saved here.
            viewModel.getReactionsInteractor.get().save(
                SaveSearchHistoryRequest(
                    ChannelHistoryItem(
                        channelId = channel.channelId,
                        url = channel.url,
                        title = channel.title,
                        description = channel.description,
                        creationDate = channel.creationDate,
                        image = channel.image,
                        subscriptionEnabled = channel.subscriptionEnabled,
                        subsCount = channel.subsCount,
                        isSubscribed = channel.subscribed,
                        saveTime = ActivityLauncher.currentTimestamp(viewModel.timeFormatter.get(), ""),
                        type = viewModel.historyType,
                    )
                )
            )
        }

        // The jid is derived from the channel id alone. The chat therefore opens the same way
        // whether or not a history entry was written above.
        val jid = JidUtils.getChannelJabberId(channel.channelId)
        viewModel.loading.hide()

        // openChat runs only after loading is hidden.
        viewModel.openChat(OpenChatEffect(channelJid = jid))
    }
}
