/*
 * Deletes one search-history entry by passing the stored channel id to the remove-from-history use
 * case.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.channels.domain.usecases.RemoveFromHistoryRequest

internal class RemoveFromHistoryAction(
    private val viewModel: SearchChannelsViewModel,
    private val channelId: String
) {

    suspend fun run() {
        viewModel.removeFromHistoryUseCase.get()
            .execute(RemoveFromHistoryRequest(channelId))
    }
}
