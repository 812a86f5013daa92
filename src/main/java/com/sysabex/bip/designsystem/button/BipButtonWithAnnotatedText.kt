/*
 * Bundles every argument of a button whose label is an AnnotatedString into one value, then
 * replays them into BipButton when invoked. The value can be built outside composition, but invoke
 * cannot run there. Because this is a data class, two instances are equal only when all fourteen
 * fields are equal, and the onClick lambda and interactionSource are compared with their own
 * equals.
 */
package com.sysabex.bip.designsystem.button

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

/**
 * Both icons and both content descriptions are nullable, and the null cases are passed on
 * unchanged.
 */
data class BipButtonWithAnnotatedText(
    val modifier: Modifier,
    val text: AnnotatedString,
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
     * Each field goes to the BipButton parameter with the same name, with nothing defaulted or
     * transformed here.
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
