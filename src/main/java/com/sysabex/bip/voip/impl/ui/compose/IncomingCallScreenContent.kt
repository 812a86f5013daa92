/*
 * Holds the modifier, incoming-call state and action callback, and passes them unchanged to
 * IncomingCallScreen when invoked inside a composition.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallState

internal class IncomingCallScreenContent(
    private val modifier: Modifier,
    private val state: IncomingCallState,
    private val onHandleAction: (CallControlEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The callback is forwarded as is, so each CallControlEvent the screen emits reaches
        // whoever built this object.
        IncomingCallScreen(
            modifier = modifier,
            state = state,
            onHandleAction = onHandleAction
        )
    }
}
