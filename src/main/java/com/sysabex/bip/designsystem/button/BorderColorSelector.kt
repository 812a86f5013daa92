/*
 * Chooses the border color from ButtonColors as a function value that reads the interaction state
 * only at the moment it is called.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

data class BorderColorSelector(
    val enabled: Boolean,
    val colors: ButtonColors,
    val interaction: State<Interaction>
) : () -> Color {
    override fun invoke(): Color {
        // The disabled check comes first, so a disabled button keeps disabledBorderColor even
        // while pressed.
        return if (!enabled) colors.disabledBorderColor
        else if (interaction.value is PressInteraction.Press) colors.pressedBorderColor
        else colors.borderColor
    }
}
