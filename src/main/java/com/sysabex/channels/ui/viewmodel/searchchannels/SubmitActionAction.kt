/*
 * Emits one action into the view model's actions flow, which SearchChannelsViewModelInit collects;
 * emit may suspend until delivered.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class SubmitActionAction(
    private val viewModel: SearchChannelsViewModel,
    private val action: SearchChannelsAction,
) {

    suspend fun run() {
        viewModel.actions.emit(action)
    }
}
