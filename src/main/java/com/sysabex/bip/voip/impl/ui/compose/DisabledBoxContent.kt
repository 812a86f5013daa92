/*
 * Captures a modifier and a size and renders DisabledBox with both whenever it is invoked as a
 * composable.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DisabledBoxContent(
    private val modifier: Modifier,
    private val size: Float,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DisabledBox(modifier = modifier, size = size)
    }
}
