/*
 * Shows PulsationCircleView with default arguments, so it is inactive, around the loading
 * placeholder.
 */
package com.sysabex.bip.designsystem.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
internal fun BipThemeScope.PulsationViewPreviewThemeLambda() {
    PulsationCircleView {
        PulsationViewPreviewContentLambda()
    }
}
