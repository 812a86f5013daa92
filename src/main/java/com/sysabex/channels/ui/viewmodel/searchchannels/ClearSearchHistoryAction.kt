/*
 * Clears the stored search history by running the view model's clear-history use case once with
 * Unit.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class ClearSearchHistoryAction(private val viewModel: SearchChannelsViewModel) {

    suspend fun run() {
        viewModel.clearSearchHistoryUseCase.get().execute(Unit)
    }
}
