/*
 * Stores a modifier, a control and a completion callback. When invoked as a composable lambda, it
 * renders DraggableButton with them and forwards the callback untouched.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl

internal class DraggableButtonContent(
    private val modifier: Modifier,
    private val control: CallControl,
    private val onDragCompleted: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DraggableButton(modifier = modifier, control = control, onDragCompleted = onDragCompleted)
    }
}
