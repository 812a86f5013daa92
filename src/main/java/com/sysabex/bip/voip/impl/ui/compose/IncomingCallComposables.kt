/*
 * Two drawing helpers for the incoming call controls: looping chevrons that point up over a
 * swipeable control, and a translucent grey disc over a control that cannot be used. Both take the
 * caller's modifier first, so the caller decides placement.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Three upward chevrons over a swipeable control, lit one after another from the bottom, looping. */
@Composable
internal fun AnimatedArrows(modifier: Modifier) {
    // phase runs linearly from 0 to 3 in 900 ms and restarts, so phase.toInt() is 0, 1 or 2 for
    // about 300 ms each.
    val phase by rememberInfiniteTransition(label = "arrows").animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Restart),
        label = "arrowsPhase",
    )
    Canvas(modifier.size(24.dp, 36.dp)) {
        // The canvas is cut into three equal bands; at 36 dp high each band is 12 dp.
        val step = size.height / 3
        for (i in 0 until 3) {
            // The lowest chevron (i = 0) lights first.
            val lit = if (phase.toInt() == i) 1f else 0.35f
            // y is a chevron's base, a quarter band above its band's bottom, and its tip is half a
            // band higher: for i = 0 the base is at 33 dp and the tip at 27 dp.
            val y = size.height - step * i - step / 4
            val colour = Color.White.copy(alpha = lit)
            drawLine(colour, Offset(0f, y), Offset(size.width / 2, y - step / 2), strokeWidth = 3.dp.toPx())
            drawLine(colour, Offset(size.width / 2, y - step / 2), Offset(size.width, y), strokeWidth = 3.dp.toPx())
        }
    }
}

/** The grey disc laid over a control that cannot be used now ([size] in dp). */
@Composable
internal fun DisabledBox(modifier: Modifier, size: Float) {
    // CircleShape turns the background into a disc of size dp; the 0x99 alpha leaves the control
    // under it visible.
    Box(modifier.size(size.dp).background(Color(0x99808080), CircleShape))
}
