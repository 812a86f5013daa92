/*
 * Binds one control to a click handler so that a no-argument callback can report that control.
 */
package com.sysabex.bip.voip.impl.ui.compose

import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl

internal class DefaultControlClick(
    private val onClick: (CallControl) -> Unit,
    private val control: CallControl
) : () -> Unit {

    override fun invoke() {
        onClick(control)
    }
}
