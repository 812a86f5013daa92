/*
 * Stores a badge's text, modifier, circle size and colors at construction and replays them into
 * BadgeItem each time the instance is invoked inside composition, so callers can hand over one
 * object.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class BadgeItemRecompose(
    private val number: String,
    private val modifier: Modifier,
    private val circleSize: Dp,
    private val circleColor: Color,
    private val textColor: Color,
) {

    @Composable
    operator fun invoke() {
        // Every stored value is passed through unchanged; nothing is defaulted or checked here.
        BadgeItem(
            number = number,
            modifier = modifier,
            circleSize = circleSize,
            circleColor = circleColor,
            textColor = textColor
        )
    }
}
