/*
 * Keyframes a particle's scale so it stays at its hold scale, then moves to the target scale by
 * the end.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes

fun Transition.Segment<Float>.scaleSpec(
    model: ParticleData,
    startOfAnimation: Int,
    targetScale: Float): FiniteAnimationSpec<Float> = keyframes {
    durationMillis = model.durationMillis
    model.holdScale at startOfAnimation
    // With 1200 ms, the change runs from 840 ms to 1200 ms.
    model.holdScale at (model.durationMillis * .7f).toInt()
    targetScale at model.durationMillis
}
