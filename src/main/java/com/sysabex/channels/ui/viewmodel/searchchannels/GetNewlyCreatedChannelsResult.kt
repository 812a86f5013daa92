/*
 * Stores newly created channels from a load result in view-model state, or hands a failure to
 * handleError with a deferred health report.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.entities.channel.entities.ChannelListItem
import kotlinx.coroutines.flow.update
import kotlin.Result

internal class GetNewlyCreatedChannelsResult(private val viewModel: SearchChannelsViewModel) {

    fun run(result: Result<List<ChannelListItem>>) {
        result.onSuccess { newlyCreatedChannels ->
            viewModel.state.update { state ->
                state.copy(
                    filteredChannels = if (state.query.isNotEmpty()) {
                        // With a non-empty query, filteredChannels is rebuilt from the new list
                        // alone, replacing any earlier filtered results. An empty query clears it.
                        viewModel.filterChannels(state.query, newlyCreatedChannels)
                    } else emptyList(),
                    newlyCreatedChannels = newlyCreatedChannels
                )
            }
        }
        result.exceptionOrNull()?.let { error ->
            viewModel.handleError(error, GetNewlyCreatedChannelsErrorReport(viewModel, error))
        }
    }
}
