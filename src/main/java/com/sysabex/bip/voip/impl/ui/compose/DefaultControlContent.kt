/*
 * Lets an instance be passed where a composable lambda is expected. Each invocation renders
 * DefaultControl with the stored modifier, control and click handler.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl

internal class DefaultControlContent(
    private val modifier: Modifier,
    private val control: CallControl,
    private val onClick: (CallControl) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DefaultControl(modifier = modifier, control = control, onClick = onClick)
    }
}
