/*
 * A no-argument function object that sends AudioButtonClicked to the submit callback it holds,
 * once per call.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction

class AudioMessageTestViewSubmitLambda(
    private val submitAction: (AudioSubmitAction) -> Unit
) : () -> Unit {
    override fun invoke() = submitAction(AudioSubmitAction.AudioButtonClicked)
}
