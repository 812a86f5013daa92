/*
 * Keeps a modifier, text and color, and hands all three to AvatarText when invoked as a
 * composable.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class AvatarTextContent(
    private val modifier: Modifier,
    private val text: String,
    private val color: Color,
) {
    @Composable
    operator fun invoke() {
        AvatarText(modifier, text, color)
    }
}
