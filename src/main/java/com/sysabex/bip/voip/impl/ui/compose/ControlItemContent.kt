/*
 * Packages a modifier, a control and an action handler as a composable lambda. Each invocation
 * hands all three, unchanged, to ControlItem, so the handler receives whatever IncomingCallAction
 * ControlItem emits.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction

internal class ControlItemContent(
    private val modifier: Modifier,
    private val control: CallControl,
    private val onHandleAction: (IncomingCallAction) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ControlItem(modifier = modifier, control = control, onHandleAction = onHandleAction)
    }
}
