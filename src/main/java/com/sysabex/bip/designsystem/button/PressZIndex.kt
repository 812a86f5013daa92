/*
 * Turns the interaction state into a Float lambda, reading the state each time it is called.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State

// 1 while the button is pressed, 0 otherwise
data class PressZIndex(val interaction: State<Interaction>) : () -> Float {
    /**
     * Only Press yields 1f, while Release, Cancel and other interactions yield 0f.
     */
    override fun invoke(): Float = if (interaction.value is PressInteraction.Press) 1f else 0f
}
