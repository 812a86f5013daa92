/*
 * Renders a single Particle whose scale and duration are drawn at random.
 */
package com.sysabex.bip.stories.ui.reaction.animation

import androidx.compose.runtime.Composable
import com.google.android.material.math.MathUtils
import kotlin.random.Random

@Composable
fun PreviewParticle() {
    val random = Random(System.currentTimeMillis().toInt())

    val v1 = random.nextDouble(0.0, 1.0).toFloat()
    val v2 = random.nextDouble(0.0, 1.0).toFloat()

    // Both values come from v1, so larger particles last longer: v1 = 0.5 gives scale 1.8 and 1350
    // ms.
    val initFinalScale = MathUtils.lerp(1f, 2.6f, v1)
    val durationMillis = MathUtils.lerp(1200f, 1500f, v1).toInt()

    Particle(ParticleData(v1, v2, initFinalScale, durationMillis, "😂"))
}
