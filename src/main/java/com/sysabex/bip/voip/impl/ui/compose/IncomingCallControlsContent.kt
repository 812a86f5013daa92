/*
 * Adapts a stored controls state, action handler and modifier into a composable lambda that
 * renders IncomingCallControls.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlsState
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction

/**
 * Wrapper composable for IncomingCallControls.
 */
internal class IncomingCallControlsContent(
    private val modifier: Modifier,
    private val state: CallControlsState,
    private val onHandleAction: (IncomingCallAction) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only the values fixed at construction are forwarded here, so showing a changed
        // CallControlsState needs a new instance.
        IncomingCallControls(
            state = state,
            onHandleAction = onHandleAction,
            modifier = modifier
        )
    }
}
