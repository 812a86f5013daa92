/*
 * Renders IncomingCallControls for a given state inside BipComposeTheme on a light gray
 * background. Because the class is private, it can be used only within this file.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlsState

private class IncomingCallControlsPreviewContent(
    private val state: CallControlsState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BipComposeTheme {
            // Actions go to an empty handler, so taps in this rendering have no effect.
            IncomingCallControls(
                modifier = Modifier.background(Color.LightGray),
                state = state,
                onHandleAction = {}
            )
        }
    }
}
