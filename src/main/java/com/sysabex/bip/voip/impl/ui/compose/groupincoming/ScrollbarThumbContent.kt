/*
 * Passes a modifier, thumb height and vertical offset to ScrollbarThumb when invoked inside a
 * composition; the values are fixed when the object is built.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScrollbarThumbContent(
    private val modifier: Modifier,
    private val scrollbarHeight: Float,
    private val scrollbarYOffset: Float
) {
    @Composable
    operator fun invoke() {
        ScrollbarThumb(
            modifier = modifier,
            scrollbarHeight = scrollbarHeight,
            scrollbarYOffset = scrollbarYOffset
        )
    }
}
