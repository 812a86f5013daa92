package com.sysabex.bip.designsystem.button

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** A button's container, content and border colours when enabled, pressed and disabled (see the *ColorSelector classes). */
@Immutable
data class ButtonColors(
    val containerColor: Color,
    val pressedContainerColor: Color,
    val disabledContainerColor: Color,
    val contentColor: Color,
    val pressedContentColor: Color,
    val disabledContentColor: Color,
    val borderColor: Color,
    val pressedBorderColor: Color,
    val disabledBorderColor: Color,
)

/** A button's size: height, padding, icon size, the gap beside an icon, and its text style. */
@Immutable
data class ButtonParams(
    val height: Float,
    val horizontalPadding: Float,
    val iconSize: Float,
    val iconSpacing: Float,
    val cornerRadius: Float,
    val borderWidth: Float,
    val textStyle: androidx.compose.ui.text.TextStyle,
)
