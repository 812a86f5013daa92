package com.sysabex.bip.theme.compose.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import com.sysabex.bip.theme.compose.BipColors
import com.sysabex.bip.theme.compose.BipComposeColorPalette
import com.sysabex.bip.theme.compose.ClassicColorPalette

/** The scope BipComposeTheme runs its content in: the current palette, and the window bars painted to match. */
@Stable
class BipThemeScope(val palette: BipComposeColorPalette) {

    val colors: BipColors get() = palette.colorPalette

    val classicColors: ClassicColorPalette get() = palette.classicColorPalette

    /** Paints the status bar [statusBarColor] after each composition (dark icons on a light bar). */
    @Composable
    fun applyStatusBarColor(statusBarColor: Int) {
        SideEffect(StatusBarColorAction(LocalView.current, statusBarColor))
    }

    /** [applyStatusBarColor] under the name the calendar calls. */
    @Composable
    fun setStatusBarColor(statusBarColor: Int) = applyStatusBarColor(statusBarColor)

    /** Paints the status bar [color] (an ARGB int). */
    @Composable
    fun statusBarColor(color: Int) = applyStatusBarColor(color)

    /** Status bar in [color] (the theme's background when none is given). */
    @Composable
    fun StatusBarColor(color: Int = colors.background.toArgb()) {
        StatusBarColorContent(this, color).Content()
    }

    /** Navigation bar in [color] (the theme's background when none is given). */
    @Composable
    fun NavigationBarColor(color: Int = colors.background.toArgb()) {
        NavigationBarColorContent(this, color).Content()
    }
}

/** The scope of the enclosing BipComposeTheme. */
val LocalBipThemeScope = staticCompositionLocalOf<BipThemeScope> {
    error("BipThemeScope must be provided by BipComposeTheme. Did you forget to wrap your content in BipComposeTheme?")
}
