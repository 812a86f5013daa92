/*
 * Routes the result of a search for one query: channels go to updateSearchResults, and a failure
 * goes to handleError with a report that records that same query.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.entities.channel.entities.ChannelListItem
import kotlin.Result

internal class SearchPopularChannelsResult(
    private val viewModel: SearchChannelsViewModel,
    private val query: String,
) {

    fun run(result: Result<List<ChannelListItem>>) {
        result.onSuccess { channels -> viewModel.updateSearchResults(channels) }
        result.exceptionOrNull()?.let { error ->
            viewModel.handleError(error, SearchPopularChannelsErrorReport(viewModel, error, query))
        }
    }
}
