package com.sysabex.bip.designsystem.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The standard 16 dp size, as a plain number of dp. */
const val standardSize16: Float = 16f

/** Design-system colours that do not change with the theme. */
object DesignSystem {
    val newBlue = Color(0xFF1F7AE0)
}

/**
 * One circle of [color] at [pulseAlpha], centred: [contentRadius] around the content, grown by
 * [pulseRadius] px (the pulse's reach), never past the space it is given.
 */
@Composable
fun PulseCircle(
    modifier: Modifier = Modifier,
    contentRadius: Dp,
    pulseRadius: Float,
    color: Color,
    pulseAlpha: Float,
) {
    Canvas(modifier.fillMaxSize()) {
        val radius = (contentRadius.toPx() + pulseRadius).coerceAtMost(size.minDimension / 2)
        drawCircle(color = color, radius = radius, alpha = pulseAlpha)
    }
}
