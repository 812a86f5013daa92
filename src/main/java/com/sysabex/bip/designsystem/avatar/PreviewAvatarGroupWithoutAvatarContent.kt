/*
 * Invokes BipComposeTheme with AvatarPreviews.groupWithoutAvatar as its only argument and keeps no
 * constructor state.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

internal class PreviewAvatarGroupWithoutAvatarContent {
    @Composable
    operator fun invoke() {
        BipComposeTheme(AvatarPreviews.groupWithoutAvatar)
    }
}
