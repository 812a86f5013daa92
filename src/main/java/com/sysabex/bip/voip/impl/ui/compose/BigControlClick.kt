/*
 * Binds one control to a handler, so a no-argument callback can pass that control to the handler.
 */
package com.sysabex.bip.voip.impl.ui.compose

import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl

internal class BigControlClick(
    private val onClick: (CallControl) -> Unit,
    private val control: CallControl
) : () -> Unit {

    override fun invoke() {
        onClick(control)
    }
}
