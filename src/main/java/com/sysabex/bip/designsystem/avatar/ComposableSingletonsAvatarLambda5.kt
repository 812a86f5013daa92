/*
 * Shows one AvatarImage from an AvatarUrlModel carrying a web image address, the same string the
 * first AvatarStringModel object passes, at a 120 dp square.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda5 {
    @Composable
    fun BipThemeScope.invoke() {
        AvatarImage(
            avatarModel = AvatarUrlModel(avatarUrl = "https://avatars.example/v1/AUTH_PLACEHOLDER/sample/avatar/sample_tmb.jpg"),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
