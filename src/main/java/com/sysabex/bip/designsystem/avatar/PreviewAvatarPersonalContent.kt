/*
 * Invokes BipComposeTheme with AvatarPreviews.personal as its only argument and holds no state.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

internal class PreviewAvatarPersonalContent {
    @Composable
    operator fun invoke() {
        BipComposeTheme(AvatarPreviews.personal)
    }
}
