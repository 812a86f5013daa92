/*
 * BadgeItem draws a text centred in a filled circle of circleSize, with the font scaled to the
 * circle.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/** A count in a filled circle (the gallery's number of picked items). */
@Composable
fun BadgeItem(
    number: String,
    modifier: Modifier,
    circleSize: Dp,
    circleColor: Color,
    textColor: Color = Color.White,
) {
    // The size and the circular background are applied after the caller's modifier.
    Box(
        modifier = modifier.size(circleSize).background(circleColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The font is 55% of the diameter, so a 22dp circle gives 12.1sp text.
        Text(text = number, color = textColor, fontSize = (circleSize.value * 0.55f).sp)
    }
}
