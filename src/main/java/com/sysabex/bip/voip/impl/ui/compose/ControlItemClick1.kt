package com.sysabex.bip.voip.impl.ui.compose

import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlAction
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction

/**
 * Turns a control click into an incoming-call action. The control passed by the caller is ignored,
 * and the control captured at construction is wrapped in a CallControlAction and sent to the
 * handler.
 */
internal class ControlItemClick1(
    private val onHandleAction: (IncomingCallAction) -> Unit,
    private val control: CallControl
) : (CallControl) -> Unit {

    override fun invoke(clickedControl: CallControl) {
        onHandleAction(CallControlAction(control))
    }
}
