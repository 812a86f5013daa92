/*
 * Picks the content color as a function value that reads the interaction state each time it is
 * called.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

data class ContentColorSelector(
    val enabled: Boolean,
    val colors: ButtonColors,
    val interaction: State<Interaction>
) : () -> Color {
    override fun invoke(): Color {
        // Disabled is checked before pressed, so a disabled button never shows
        // pressedContentColor.
        return if (!enabled) colors.disabledContentColor
        else if (interaction.value is PressInteraction.Press) colors.pressedContentColor
        else colors.contentColor
    }
}
