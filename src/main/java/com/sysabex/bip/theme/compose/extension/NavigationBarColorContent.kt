/*
 * Composable holder that runs NavigationBarColorAction against the current view to recolor the
 * activity's navigation bar.
 */
package com.sysabex.bip.theme.compose.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView

internal class NavigationBarColorContent(
    scope: BipThemeScope,
    navigationBarColor: Int
) {
    private val scope = scope
    private val navigationBarColor = navigationBarColor

    @Composable
    fun Content() {
        val view = LocalView.current

        // SideEffect runs after every committed composition, so the color is reapplied on each
        // recomposition rather than during composition.
        SideEffect(
            NavigationBarColorAction(view, navigationBarColor)
        )
    }

}
