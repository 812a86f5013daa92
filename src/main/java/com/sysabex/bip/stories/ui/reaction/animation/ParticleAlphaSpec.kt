/*
 * Builds a keyframed alpha curve that fades a particle in, holds it fully visible, then fades it
 * out.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes

fun Transition.Segment<Float>.alphaSpec(model: ParticleData, startOfAnimation: Int): FiniteAnimationSpec<Float> = keyframes {
    durationMillis = model.durationMillis
    0.1f at startOfAnimation
    // With 1500 ms, full opacity is reached at 150 ms and held until 1200 ms.
    1f at (model.durationMillis * 0.1f).toInt()
    1f at (model.durationMillis * 0.8f).toInt()
    0f at model.durationMillis
}
