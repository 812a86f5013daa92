/*
 * Captures a TestMessageState and an event callback, and renders MessageContent with both when
 * invoked as a composable lambda.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.MessageEvent
import com.sysabex.bip.test.messages.presentation.models.TestMessageState

private class MessageContentLambda(
    private val state: TestMessageState,
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The state is fixed at construction, so showing a different state needs a new instance.
        MessageContent(
            state = state,
            submitAction = submitAction
        )
    }
}
