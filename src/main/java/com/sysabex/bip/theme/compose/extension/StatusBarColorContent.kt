/*
 * Composable holder that passes its stored status bar color to the scope's applyStatusBarColor
 * each time Content composes.
 */
package com.sysabex.bip.theme.compose.extension

import androidx.compose.runtime.Composable

internal class StatusBarColorContent(
    scope: BipThemeScope,
    statusBarColor: Int
) {
    private val scope = scope
    private val statusBarColor = statusBarColor

    @Composable
    fun Content() {
        scope.applyStatusBarColor(statusBarColor)
    }
}
