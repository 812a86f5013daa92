/*
 * Shows one AvatarImage given an AvatarStringModel with a null string, so the image gets no
 * address or text; the size stays the shared 120 dp square.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda3 {
    @Composable
    fun BipThemeScope.invoke() {
        AvatarImage(
            avatarModel = AvatarStringModel(avatarUrlOrInitials = null),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
