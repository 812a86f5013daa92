/*
 * Positions each measured particle inside a placement scope, pairing the placeables list with the
 * particles list by index. The width comes from fixed constraints, but the height is read from a
 * State each time placement runs, so the vertical spread follows the animated height.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class ParticleLayoutPlacement(
    private val placeables: List<Placeable>,
    private val particles: List<ParticleData>,
    private val constraints: Constraints,
    private val heightState: State<Int>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The particles list must hold at least as many entries as there are placeables,
            // because each placeable looks up its data by the same index.
            placeables.forEachIndexed { index, placeable ->
                val data = particles[index]
                // Horizontal offset is taken from the second random fraction, vertical from the first.
                val x = (data.yFraction * constraints.maxWidth).toInt() - constraints.maxWidth / 2
                // Each offset is centred on zero and ranges from minus half to plus half the span.
                // For example, with a height of 650 and xFraction 0.2, the offset is 130 - 325 =
                // -195. With maxWidth 1000 and yFraction 0.5, x is 500 - 500 = 0.
                val y = (data.xFraction * heightState.value).toInt() - heightState.value / 2
                placeable.placeRelative(x, y)
            }
        }
    }
}
