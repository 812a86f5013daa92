/*
 * Shows one AvatarImage built from an AvatarStringModel that holds a web image address, sized to a
 * fixed square.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda1 {
    @Composable
    fun BipThemeScope.invoke() {
        // Modifier.size with a single value sets both width and height to 120 dp.
        AvatarImage(
            avatarModel = AvatarStringModel(avatarUrlOrInitials = "https://avatars.example/v1/AUTH_PLACEHOLDER/sample/avatar/sample_tmb.jpg"),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
