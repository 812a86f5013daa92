/*
 * Shows one AvatarImage from an AvatarPainterModel, which draws a local drawable instead of a
 * string, at a 120 dp square.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.core.designsystem.DesignSystemDrawables
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal object ComposableSingletonsAvatarLambda4 {
    @Composable
    fun BipThemeScope.invoke() {
        // painterResource must run during composition, so the painter is built inside invoke on
        // each call.
        AvatarImage(
            avatarModel = AvatarPainterModel(painter = painterResource(id = DesignSystemDrawables.ic_call_history_audio)),
            modifier = Modifier.size(size = 120.dp),
        )
    }
}
