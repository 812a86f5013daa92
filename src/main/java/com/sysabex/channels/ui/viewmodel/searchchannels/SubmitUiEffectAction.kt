/*
 * Sends one UI effect into the view model's uiEffects; the call suspends until the effect is
 * accepted.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class SubmitUiEffectAction(
    private val viewModel: SearchChannelsViewModel,
    private val effect: SearchChannelUiEffect,
) {

    suspend fun run() {
        viewModel.uiEffects.send(effect)
    }
}
