/*
 * Captures a modifier, painter and tint at construction, then passes them unchanged to AvatarIcon
 * each time the instance is invoked in composition.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

internal class AvatarIconContent(
    private val modifier: Modifier,
    private val painter: Painter,
    private val tint: Color,
) {
    @Composable
    operator fun invoke() {
        AvatarIcon(modifier, painter, tint)
    }
}
