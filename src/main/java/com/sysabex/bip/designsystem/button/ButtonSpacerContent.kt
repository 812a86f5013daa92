/*
 * Stores a width and color and hands them to ButtonSpacer when invoked from composition.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ButtonSpacerContent(val width: Float, val color: Color) {
    @Composable
    operator fun invoke() {
        ButtonSpacer(
            width = width,
            color = color
        )
    }
}
