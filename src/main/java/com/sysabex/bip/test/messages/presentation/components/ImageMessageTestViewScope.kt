/*
 * Holds an image message state and its action callback, and when invoked during composition calls
 * ImageMessageTestView with both, so a call site passes one object.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction
import com.sysabex.bip.test.messages.presentation.models.ImageMessage

internal class ImageMessageTestViewScope(
    private val state: ImageMessage,
    private val submitAction: (AudioSubmitAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ImageMessageTestView(
            state,
            submitAction
        )
    }
}
