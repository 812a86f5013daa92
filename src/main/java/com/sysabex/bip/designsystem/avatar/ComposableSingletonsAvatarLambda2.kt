/*
 * Shows one AvatarImage whose AvatarStringModel holds a plain name instead of a web address, so
 * the string field carries text that is not a link.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda2 {
    @Composable
    fun BipThemeScope.invoke() {
        AvatarImage(
            avatarModel = AvatarStringModel(avatarUrlOrInitials = "Jane Doe"),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
