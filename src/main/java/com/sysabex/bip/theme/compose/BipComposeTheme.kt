package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.sysabex.bip.theme.compose.extension.BipThemeScope
import com.sysabex.bip.theme.compose.extension.LocalBipThemeScope

/**
 * The Compose theme of the app: provides the colours ([ColorsLocal], [ClassicColorsLocal]) and text styles
 * ([BipTypographyLocal]) of the theme the app paints with now, and runs [contentProvider] in a [BipThemeScope].
 */
@Composable
fun BipComposeTheme(contentProvider: @Composable BipThemeScope.() -> Unit) {
    val context = LocalContext.current
    val palette = remember(context) { BipComposeColorPalette.Companion.current(context) }
    val scope = remember(palette) { BipThemeScope(palette) }
    val typography = remember { BipTypography() }
    CompositionLocalProvider(
        ColorsLocal provides palette.colorPalette,
        ClassicColorsLocal.local provides palette.classicColorPalette,
        BipTypographyLocal.localTypography provides typography,
        LocalBipThemeScope provides scope,
    ) {
        BipComposeThemeContent(contentProvider, scope)()
    }
}

/** The design-system screens' name for [BipComposeTheme]. */
@Composable
fun BipTheme(content: @Composable BipThemeScope.() -> Unit) = BipComposeTheme(content)

/** The previews' name for [BipComposeTheme]. */
@Composable
fun AppThemeWrapper(content: @Composable BipThemeScope.() -> Unit) = BipComposeTheme(content)

/** What BipComposeTheme provides, read inside it. */
object BipComposeTheme {
    val colors: BipColors
        @Composable @ReadOnlyComposable get() = ColorsLocal.current

    val classicColors: ClassicColorPalette
        @Composable @ReadOnlyComposable get() = ClassicColorsLocal.current

    val typography: BipTypography
        @Composable @ReadOnlyComposable get() = BipTypographyLocal.current
}
