/*
 * Captures a full set of particle settings at construction time and replays them into Particles
 * whenever Content is composed. Because the values are fixed per instance, a new instance is
 * needed to change any setting, including visibility.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ParticlesCallSite(
    private val modifier: Modifier,
    private val quantity: Int,
    private val emoji: String,
    private val visible: Boolean,
    private val minHeight: Int,
    private val maxHeight: Int,
    private val minParticleSize: Float,
    private val maxParticleSize: Float,
    private val minAnimationDuration: Float,
    private val maxAnimationDuration: Float,
    private val onAnimationEnd: () -> Unit,
) {
    @Composable
    fun Content() {
        // All eleven arguments are passed by name, so the order of the constructor parameters does
        // not have to match the order Particles expects.
        Particles(
            modifier = modifier,
            quantity = quantity,
            emoji = emoji,
            visible = visible,
            minHeight = minHeight,
            maxHeight = maxHeight,
            minParticleSize = minParticleSize,
            maxParticleSize = maxParticleSize,
            minAnimationDuration = minAnimationDuration,
            maxAnimationDuration = maxAnimationDuration,
            onAnimationEnd = onAnimationEnd
        )
    }
}
