package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import coil3.compose.j

/** What an avatar shows once its image failed to load: the error drawable [onError], tinted [tint]. */
@Composable
internal fun HandleImageError(errorState: j, onError: Int, tint: Color) {
    ShowPlaceholder(onError, tint)
}
