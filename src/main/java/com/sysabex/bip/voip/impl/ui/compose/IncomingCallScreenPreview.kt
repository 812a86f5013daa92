/*
 * Draws IncomingCallScreen for a given state inside BipComposeTheme, for preview use.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallState

internal class IncomingCallScreenPreview(
    private val state: IncomingCallState
) {
    @Composable
    operator fun invoke() {
        BipComposeTheme {
            // The empty lambda drops every CallControlEvent, so the screen's controls do nothing
            // here.
            IncomingCallScreen(
                state = state,
                onHandleAction = {}
            )
        }
    }
}
