/*
 * Captures the arguments for ButtonIcon in one value and passes them through unchanged when
 * invoked inside composition.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class ButtonIconContent(
    val modifier: Modifier,
    val size: Float,
    val painter: Painter,
    val contentDescription: String?,
    val tint: Color,
    val rotate: Float,
) {
    /**
     * Unlike the button variants, painter is non-null here, so the icon must exist before this
     * value is built.
     */
    @Composable
    operator fun invoke() {
        ButtonIcon(
            modifier = modifier,
            size = size,
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
            rotate = rotate
        )
    }
}
