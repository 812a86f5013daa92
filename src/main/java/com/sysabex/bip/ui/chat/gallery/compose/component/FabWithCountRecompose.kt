/*
 * Holds a FAB count label and modifier and, when invoked inside composition, passes both unchanged
 * to FabWithCount, which does the drawing.
 */
package com.sysabex.bip.ui.chat.gallery.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FabWithCountRecompose(
    private val number: String,
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        FabWithCount(
            number = number,
            modifier = modifier
        )
    }
}
