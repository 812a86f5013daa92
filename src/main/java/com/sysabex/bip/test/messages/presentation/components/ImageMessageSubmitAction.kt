/*
 * A no-argument callback that passes SendImage to the wrapped submit action each time it is
 * called.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction

internal class ImageMessageSubmitAction(
    private val submitAction: (AudioSubmitAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        submitAction(AudioSubmitAction.SendImage)
    }
}
