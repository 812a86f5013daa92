/*
 * Holds an avatar model, modifier and colors, and renders them through Avatar when invoked as a
 * composable.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AvatarContent(
    private val type: AvatarModel,
    private val modifier: Modifier,
    private val colors: AvatarColors,
) {
    @Composable
    operator fun invoke() {
        Avatar(type, modifier, colors)
    }
}
