/*
 * Provides the label for an audio test button as a composable row-content function object. The
 * label text is chosen from the state of the audio message the object was built with, and is read
 * again on each recomposition.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.AudioMessage
import com.sysabex.bip.test.messages.presentation.models.AudioState

class AudioMessageTestViewButtonContent(
    private val audioMessage: AudioMessage
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Any state other than the three listed falls to the empty else branch, so the button
        // shows no label at all.
        when (audioMessage.state) {
            AudioState.WAITING_TO_TALK -> {
                Text(text = "Start recording")
            }

            AudioState.SPEAKING -> {
                Text(text = "Stop recording")
            }

            AudioState.ERROR -> {
                Text(text = "Error")
            }

            else -> {}
        }
    }
}
