/*
 * Bundles an audio message and its submit callback into a no-argument composable function object.
 * It can be passed where a content lambda is expected, and invoking it renders
 * AudioMessageTestView with both.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.AudioMessage
import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction

class AudioMessageTestViewContent(
    private val audioMessage: AudioMessage,
    private val submitAction: (AudioSubmitAction) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = AudioMessageTestView(audioMessage, submitAction)
}
