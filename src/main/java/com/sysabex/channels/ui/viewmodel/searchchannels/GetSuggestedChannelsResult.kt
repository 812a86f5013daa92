/*
 * Writes a successful suggested-channels load into state. It replaces only suggestedChannels and
 * leaves the query and filtered results alone. A failure goes to handleError with a deferred
 * health report and leaves state unchanged.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.entities.channel.entities.ChannelListItem
import kotlinx.coroutines.flow.update
import kotlin.Result

internal class GetSuggestedChannelsResult(private val viewModel: SearchChannelsViewModel) {

    fun run(result: Result<List<ChannelListItem>>) {
        result.onSuccess { suggestedChannels ->
            viewModel.state.update { state ->
                state.copy(suggestedChannels = suggestedChannels)
            }
        }
        result.exceptionOrNull()?.let { error ->
            viewModel.handleError(error, GetSuggestedChannelsErrorReport(viewModel, error))
        }
    }
}
