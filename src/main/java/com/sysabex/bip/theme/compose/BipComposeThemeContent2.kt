package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

// Runs BipComposeTheme again with the same content when its scope recomposes.
private class BipComposeThemeRecompose(
        private val content: @Composable BipThemeScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        BipComposeTheme(content)
    }
}
