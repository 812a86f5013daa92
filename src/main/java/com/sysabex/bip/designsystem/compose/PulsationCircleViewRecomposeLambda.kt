package com.sysabex.bip.designsystem.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A pulsing circle animation around a content.
 * @param modifier Modifier
 * @param isActive Animation will work when it's true
 * @param pulseCount Count of pulse wave layer
 * @param pulseRadius Radius the pulse will scale to when it's in ACTIVE state
 * @param contentRadius Content radius of pulse which is the source of pulse
 * @param pulseColor The PulseCircle color
 * @param animDurationMillis The animation duration
 * @param animDelayMillis The animation delay
 * @param initialAlpha The initial alpha for the PulseCircle
 * @param targetAlpha The last alpha for the PulseCircle
 * @param content Content which will be place in the center of pulse
 * */
@Composable
fun PulsationCircleView(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    pulseCount: Int = 2,
    pulseRadius: Float = 12f,
    contentRadius: Float = standardSize16,
    pulseColor: Color = DesignSystem.newBlue,
    animDurationMillis: Int = 1200,
    animDelayMillis: Int = 1100,
    initialAlpha: Float = 1f,
    targetAlpha: Float = 0.2f,
    content: @Composable() (BoxScope.() -> Unit)? = null,
) {
    // Both layers share one transition, so they run on the same clock and the offset between them
    // stays fixed.
    val infinityAnim = rememberInfiniteTransition(label = "")
    // Runs 0 to 4.35 over animDurationMillis, then restarts. At value 2 the wave is drawn at 3x
    // scale and alpha 0.5.
    val firstLayer = infinityAnim.animateFloat(
        initialValue = 0f,
        targetValue = 4.35f,
        animationSpec = infiniteRepeatable(
            animation = tween(animDurationMillis),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // Same curve as firstLayer, started animDelayMillis later. With the defaults of 1200 and 1100,
    // the second wave begins 100 ms before the first restarts.
    val secondLayer = infinityAnim.animateFloat(
        initialValue = 0f,
        targetValue = 4.35f,
        animationSpec = infiniteRepeatable(
            animation = tween(animDurationMillis),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = androidx.compose.animation.core.StartOffset(
                animDelayMillis
            )
        ),
        label = ""
    )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Half the maximum width in pixels, using integer division: 301 px gives 150, and 150
            // * 12f gives 1800f.
            val radius = constraints.maxWidth / 2
            // When inactive, one circle is drawn with no scale or alpha animation and keeps
            // contentRadius.
            if (!isActive) {
                PulseCircle(
                    contentRadius = contentRadius.dp,
                    pulseRadius = (radius * pulseRadius),
                    color = pulseColor,
                    pulseAlpha = initialAlpha
                )
            } else {
                // The animated waves pass a contentRadius of 0 and grow only through the scale
                // modifier.
                PulseCircle(
                    modifier = Modifier
                        .scale(scale = 1 + firstLayer.value)
                        .alpha(1 - (firstLayer.value / 4)),
                    contentRadius = 0.dp,
                    pulseRadius = (radius * pulseRadius),
                    color = pulseColor,
                    pulseAlpha = initialAlpha
                )
                // Only a count of 2 adds the delayed second wave. Any other value, including 1 or
                // 3, draws just the first.
                when (pulseCount) {
                    2 -> {
                        PulseCircle(
                            modifier = Modifier
                                .scale(1 + secondLayer.value)
                                .alpha(
                                    1 - (secondLayer.value / 4)
                                ),
                            contentRadius = 0.0.dp,
                            pulseRadius = (radius * pulseRadius),
                            color = pulseColor,
                            pulseAlpha = initialAlpha
                        )
                    }

                    else -> ""
                }

            }
        }
        // Drawn after the circles so the content sits on top of them, centered by the outer Box.
        content?.let {
            it()
        }
    }
}
