package com.sysabex.bip.designsystem.text

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Design-system spacing used by the text components. */
val paddingHorizontal24 = PaddingValues(horizontal = 24.dp)
val space8 = 8.dp
val iconSizeSmall = 16.dp

/** A line of text in the design system's colour and style. */
@Composable
fun StandardText(modifier: Modifier = Modifier, text: String, foregroundColor: Color, textStyle: TextStyle) {
    Text(text = text, modifier = modifier, color = foregroundColor, style = textStyle)
}
