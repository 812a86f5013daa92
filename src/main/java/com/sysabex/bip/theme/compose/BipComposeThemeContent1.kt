/*
 * Holds a theme scope and composable content, and runs that content as an extension on the scope
 * when invoked.
 */
package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal class BipComposeThemeContent(
        private val content: @Composable BipThemeScope.() -> Unit,
        private val bipComposeThemeScope: BipThemeScope
) {
    @Composable
    operator fun invoke() {
        bipComposeThemeScope.content()
    }
}
