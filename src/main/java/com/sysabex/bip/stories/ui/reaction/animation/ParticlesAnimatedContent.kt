/*
 * Draws a burst of emoji particles whose vertical spread grows from minHeight to maxHeight, and
 * reports when the visibility transition settles. It builds one random particle list per
 * composition and starts a height transition that runs on entry. It then lays out one particle
 * view per entry through a custom measure policy that reads the animated height.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import com.google.android.material.math.MathUtils
import kotlin.random.Random

internal class ParticlesAnimatedContent(
    private val onAnimationEnd: () -> Unit,
    private val modifier: Modifier,
    private val quantity: Int,
    private val emoji: String,
    private val minParticleSize: Float,
    private val maxParticleSize: Float,
    private val minAnimationDuration: Float,
    private val maxAnimationDuration: Float,
    private val minHeight: Int,
    private val maxHeight: Int,
) {
    @Composable
    fun invoke(
        visibilityScope: AnimatedVisibilityScope,
    ) {
        // The callback fires on any recomposition in which the visibility transition is idle, so
        // it can run more than once.
        if (visibilityScope.transition.currentState == visibilityScope.transition.targetState) {
            onAnimationEnd()
        }
        // `remember` has no keys, so the same particles survive recompositions even if quantity or
        // the size ranges change. The seed is the clock time truncated to Int.
        val randomParticles = remember {
            val seed = System.currentTimeMillis().toInt()
            val random = Random(seed)
            mutableListOf<ParticleData>().apply {
                repeat(quantity) {
                    val xFraction = random.nextDouble(
                        0.0, 1.0
                    ).toFloat()
                    val yFraction = random.nextDouble(0.0, 1.0).toFloat()

                    // Size and duration are both interpolated by xFraction, so larger particles
                    // also get longer durations. With sizes from 20 to 40 and xFraction 0.25, the
                    // size is 25.
                    add(
                        ParticleData(
                            xFraction = xFraction, yFraction = yFraction, size = MathUtils.lerp(
                                minParticleSize, maxParticleSize, xFraction
                            ), animationDuration = MathUtils.lerp(
                                minAnimationDuration, maxAnimationDuration, xFraction
                            ).toInt(), emoji = emoji
                        )
                    )
                }
            }
        }

        // The state starts at minHeight with maxHeight already set as its target, so the
        // transition starts animating on first composition without any further trigger.
        val heightTransitionState = remember {
            MutableTransitionState(minHeight).also { state ->
                state.targetState = maxHeight
            }
        }
        val particlesTransition = updateTransition(
            transitionState = heightTransitionState, label = "height transition"
        )

        // The tween uses maxAnimationDuration for the whole height animation. The per-particle
        // animationDuration values are not used here.
        val heightAnimation = particlesTransition.animateInt(
            transitionSpec = {
                tween<Int>(
                    durationMillis = maxAnimationDuration.toInt(),
                    easing = LinearOutSlowInEasing
                )
            },
            label = "height animation of particles"
        ) { state -> state }


        // Exactly quantity children are emitted, in the same order as randomParticles, and this
        // keeps the index pairing that the placement step relies on.
        Layout(
            content = {
                repeat(quantity) { index ->
                    ParticleView(particleData = randomParticles[index])
                }
            },
            modifier = modifier
                .padding(bottom = 50.dp),
            measurePolicy = ParticleLayout(heightAnimation, randomParticles)
        )

    }
}
