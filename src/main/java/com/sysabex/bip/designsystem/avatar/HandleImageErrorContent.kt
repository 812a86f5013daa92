/*
 * Keeps the errorState value, an onError Int and a tint, and passes all three to HandleImageError
 * when invoked in composition.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import coil3.compose.j

internal class HandleImageErrorContent(
    private val errorState: j,
    private val onError: Int,
    private val tint: Color,
) {
    @Composable
    operator fun invoke() {
        HandleImageError(errorState, onError, tint)
    }
}
