/*
 * Turns the result of loading followed channels into view-model state, or sends a failure to the
 * view model's error handling.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.FollowedChannel
import com.sysabex.entities.channel.entities.Role
import com.sysabex.entities.channel.entities.SubscribeStatus
import kotlinx.coroutines.flow.update
import kotlin.Result

internal class GetFollowedChannelsResult(private val viewModel: SearchChannelsViewModel) {

    fun run(result: Result<List<FollowedChannel>>) {
        result.onSuccess { followsChannelList ->
            viewModel.state.update { state ->
                val followList = followsChannelList.filter {
                    // Only RECEIVER and PUBLISHER roles are kept. For example, three followed
                    // channels where one has any other role yield two list items.
                    it.role == Role.RECEIVER || it.role == Role.PUBLISHER
                }.map {
                    // Each kept channel is copied field by field into a list item marked
                    // SUBSCRIBER, because every entry here is already followed.
                    ChannelListItem(
                        channelId = it.channelId,
                        url = it.url,
                        title = it.title,
                        description = it.description,
                        creationDate = it.creationDate,
                        image = it.image,
                        subscriptionEnabled = it.subscriptionEnabled,
                        subsCount = it.subsCount,
                        subscribed = SubscribeStatus.SUBSCRIBER
                    )
                }

                // While a query is typed, filteredChannels is rebuilt from the followed list
                // alone. An empty query clears it. followedChannels is always replaced.
                state.copy(
                    filteredChannels = if (state.query.isNotEmpty()) viewModel.filterChannels(state.query, followList)
                    else emptyList(),
                    followedChannels = followList
                )
            }
        }
        // On failure, state is left untouched and a deferred followed-channels error report is
        // passed to handleError.
        result.exceptionOrNull()?.let { error ->
            viewModel.handleError(error, GetFollowedChannelsErrorReport(viewModel, error))
        }
    }
}
