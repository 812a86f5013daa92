/*
 * Holds the same fourteen button arguments as the AnnotatedString variant, with a plain String
 * label, and forwards them into BipButton when invoked from composition. Equality covers every
 * field, including the onClick lambda and interactionSource.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * The rotate values and nullable icons pass through untouched, so any range or null rule for them
 * is left to BipButton.
 */
data class BipButtonWithStringText(
    val modifier: Modifier,
    val text: String,
    val params: ButtonParams,
    val colors: ButtonColors,
    val enabled: Boolean,
    val indication: Indication,
    val leftIcon: Painter?,
    val leftIconContentDescription: String?,
    val leftIconRotate: Float,
    val rightIcon: Painter?,
    val rightIconContentDescription: String?,
    val rightIconRotate: Float,
    val interactionSource: MutableInteractionSource,
    val onClick: () -> Unit
) {
    /**
     * Must be called from a composable scope, since invoke itself is composable.
     */
    @Composable
    operator fun invoke() {
        BipButton(
            modifier = modifier,
            text = text,
            params = params,
            colors = colors,
            enabled = enabled,
            indication = indication,
            leftIcon = leftIcon,
            leftIconContentDescription = leftIconContentDescription,
            leftIconRotate = leftIconRotate,
            rightIcon = rightIcon,
            rightIconContentDescription = rightIconContentDescription,
            rightIconRotate = rightIconRotate,
            interactionSource = interactionSource,
            onClick = onClick
        )
    }
}
