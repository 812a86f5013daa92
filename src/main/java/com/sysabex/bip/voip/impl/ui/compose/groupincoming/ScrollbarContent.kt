/*
 * Keeps separate modifiers for the bar and its thumb, plus the thumb's height and vertical offset,
 * and passes all four to Scrollbar when invoked inside a composition.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScrollbarContent(
    private val modifierBar: Modifier,
    private val modifierThumb: Modifier,
    private val scrollbarHeight: Float,
    private val scrollbarYOffset: Float
) {
    @Composable
    operator fun invoke() {
        // Both floats are fixed at construction, so new scroll values need a new instance.
        Scrollbar(
            modifierBar = modifierBar,
            modifierThumb = modifierThumb,
            scrollbarHeight = scrollbarHeight,
            scrollbarYOffset = scrollbarYOffset
        )
    }
}
