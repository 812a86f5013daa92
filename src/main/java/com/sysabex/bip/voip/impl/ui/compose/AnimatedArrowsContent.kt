/*
 * Adapts a stored Modifier into a composable lambda, calling AnimatedArrows with it on every
 * invocation.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wrapper composable for AnimatedArrows.
 */
internal class AnimatedArrowsContent(
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AnimatedArrows(modifier = modifier)
    }
}
