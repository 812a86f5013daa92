/*
 * Suspends while it collects the view model's actions flow into a SearchChannelsFlowHandler given
 * 0.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class SearchChannelsViewModelInit(private val viewModel: SearchChannelsViewModel) {

    suspend fun run() {
        viewModel.actions.collect(SearchChannelsFlowHandler(viewModel, 0))
    }
}
