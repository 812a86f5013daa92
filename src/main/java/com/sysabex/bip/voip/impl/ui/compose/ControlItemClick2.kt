/*
 * Matches ControlItemClick1 line for line: the clicked control argument is dropped, and the stored
 * control, wrapped in CallControlAction, goes to the action handler.
 */
package com.sysabex.bip.voip.impl.ui.compose

import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlAction
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction

internal class ControlItemClick2(
    private val onHandleAction: (IncomingCallAction) -> Unit,
    private val control: CallControl
) : (CallControl) -> Unit {

    override fun invoke(clickedControl: CallControl) {
        onHandleAction(CallControlAction(control))
    }
}
