/*
 * Works like MessageContentLambda but targets TestMessageBottomSheet: it captures the state and
 * event callback and renders the bottom sheet with them when invoked.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.runtime.Composable
import com.sysabex.bip.test.messages.presentation.models.MessageEvent
import com.sysabex.bip.test.messages.presentation.models.TestMessageState

private class TestMessageBottomSheetCall(
    private val state: TestMessageState,
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        TestMessageBottomSheet(
            state = state,
            submitAction = submitAction,
        )
    }
}
