/*
 * Picks the container color as a function value that reads the interaction state when called, not
 * when the selector is built.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

data class ContainerColorSelector(
    val enabled: Boolean,
    val colors: ButtonColors,
    val interaction: State<Interaction>
) : () -> Color {
    override fun invoke(): Color {
        // Disabled outranks pressed, and Release or Cancel interactions fall back to
        // containerColor.
        return if (!enabled) colors.disabledContainerColor
        else if (interaction.value is PressInteraction.Press) colors.pressedContainerColor
        else colors.containerColor
    }
}
