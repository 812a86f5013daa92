/*
 * Suspends while it collects the search-history flow into a SearchChannelsFlowHandler given 1.
 * SearchChannelsViewModelInit passes 0 instead.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class InitSearchHistoryObserver(private val viewModel: SearchChannelsViewModel) {

    suspend fun run() {
        viewModel.searchHistoryUseCase.get().observe().collect(
            SearchChannelsFlowHandler(viewModel, 1),
        )
    }
}
