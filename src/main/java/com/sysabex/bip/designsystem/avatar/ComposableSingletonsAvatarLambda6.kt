/*
 * Shows one AvatarImage from an AvatarUrlModel whose address is null, so the image is given no URL
 * to load; the size is the shared 120 dp square.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda6 {
    @Composable
    fun BipThemeScope.invoke() {
        AvatarImage(
            avatarModel = AvatarUrlModel(avatarUrl = null),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
