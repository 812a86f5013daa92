/*
 * Lets an instance stand in for a composable lambda: each invocation renders BigControl with the
 * stored modifier, control and click handler, all unchanged.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl

internal class BigControlContent(
    private val modifier: Modifier,
    private val control: CallControl,
    private val onClick: (CallControl) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BigControl(modifier = modifier, control = control, onClick = onClick)
    }
}
