package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.viewinterop.AndroidView

/**
 * One emoji particle of a story reaction: where it starts (fractions of the area), the scale it holds, how long it
 * lives and its emoji.
 */
data class ParticleData(
    val xFraction: Float,
    val yFraction: Float,
    val size: Float,
    val animationDuration: Int,
    val emoji: String
) {
    val holdScale: Float get() = size
    val durationMillis: Int get() = animationDuration
}

/** What a story reaction's animation shows: its emoji, and whether it plays. */
data class ReactionAnimationState(val emoji: String, val visible: Boolean)

private const val PARTICLE_TEXT_SIZE_SP = 24f

/** A story reaction: a burst of its emoji rising over the story. */
@Composable
fun ReactionAnimationContent(state: ReactionAnimationState, onAnimationEnd: () -> Unit) {
    Particles(
        quantity = 22,
        emoji = state.emoji,
        visible = state.visible,
        minHeight = 300,
        maxHeight = 650,
        onAnimationEnd = onAnimationEnd
    )
}

/** [quantity] particles of [emoji] that rise from [minHeight] to [maxHeight] while [visible]. */
@Composable
fun Particles(
    modifier: Modifier = Modifier,
    quantity: Int,
    emoji: String,
    visible: Boolean,
    minHeight: Int,
    maxHeight: Int,
    minParticleSize: Float = 1f,
    maxParticleSize: Float = 2.6f,
    minAnimationDuration: Float = 1200f,
    maxAnimationDuration: Float = 1500f,
    onAnimationEnd: () -> Unit
) {
    val content = ParticlesAnimatedContent(
        onAnimationEnd, modifier, quantity, emoji, minParticleSize, maxParticleSize,
        minAnimationDuration, maxAnimationDuration, minHeight, maxHeight
    )
    AnimatedVisibility(visible = visible) { content.invoke(this) }
}

/** One particle: its emoji fades in, holds its scale, then grows to 1.5 times while it fades out. */
@Composable
fun Particle(particleData: ParticleData) {
    val state = remember { MutableTransitionState(0f).apply { targetState = 1f } }
    val transition = updateTransition(state, label = "particle")
    val alpha = transition.animateFloat(transitionSpec = { alphaSpec(particleData, 0) }, label = "alpha") { it }
    val scale = transition.animateFloat(
        transitionSpec = { scaleSpec(particleData, 0, particleData.holdScale * 1.5f) }, label = "scale"
    ) { step -> if (step == 0f) particleData.holdScale else particleData.holdScale * 1.5f }
    AndroidView(
        factory = { context -> particleView(context, PARTICLE_TEXT_SIZE_SP, particleData.emoji) },
        modifier = Modifier.graphicsLayer {
            this.alpha = alpha.value
            scaleX = scale.value
            scaleY = scale.value
        }
    )
}

/** A particle placed by [ParticleLayout]. */
@Composable
fun ParticleView(particleData: ParticleData) = Particle(particleData)

/** Lays the particles out over the full width and the animated height (see [ParticleLayoutPlacement]). */
fun ParticleLayout(heightState: State<Int>, particles: List<ParticleData>) = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
    layout(constraints.maxWidth, heightState.value, placementBlock = ParticleLayoutPlacement(placeables, particles, constraints, heightState))
}
