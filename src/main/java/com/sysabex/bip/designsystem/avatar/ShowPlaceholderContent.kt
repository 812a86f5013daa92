/*
 * Holds a placeholder Int and a tint, and passes both to ShowPlaceholder when invoked as a
 * composable.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ShowPlaceholderContent(
    private val placeholder: Int,
    private val tint: Color,
) {
    @Composable
    operator fun invoke() {
        ShowPlaceholder(placeholder, tint)
    }
}
