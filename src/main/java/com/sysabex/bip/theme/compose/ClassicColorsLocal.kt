/*
 * Builds one ClassicColorPalette per theme when the object loads and exposes the local that
 * BipComposeTheme sets from the current palette's classicColorPalette; Compose code reads it
 * through current.
 */
package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/** The classic palette of each theme, and the local that carries the current one. */
object ClassicColorsLocal {
    /**
     * Each light palette uses its accent for both primary and toolbar on a white background, while
     * the dark ones give primary, background and toolbar separately.
     */
    @JvmField val lightBlue = ClassicColorPalette.of(true, 0xFF1F7AE0, 0xFFFFFFFF, 0xFF1F7AE0)
    @JvmField val lightOrange = ClassicColorPalette.of(true, 0xFFF07A1A, 0xFFFFFFFF, 0xFFF07A1A)
    @JvmField val lightPurple = ClassicColorPalette.of(true, 0xFF7B5CD6, 0xFFFFFFFF, 0xFF7B5CD6)
    /**
     * darkBlue and darkMidnight share the same primary and differ only in background and toolbar.
     */
    @JvmField val darkBlue = ClassicColorPalette.of(false, 0xFF3D8EF0, 0xFF14213A, 0xFF1C2B47)
    @JvmField val darkMidnight = ClassicColorPalette.of(false, 0xFF3D8EF0, 0xFF000000, 0xFF16181C)
    @JvmField val ailetiLightBlue = ClassicColorPalette.of(true, 0xFF1565C0, 0xFFFFFFFF, 0xFF1565C0)
    @JvmField val ailetiLightOrange = ClassicColorPalette.of(true, 0xFFE65100, 0xFFFFFFFF, 0xFFE65100)
    @JvmField val ailetiLightPurple = ClassicColorPalette.of(true, 0xFF6A1B9A, 0xFFFFFFFF, 0xFF6A1B9A)
    @JvmField val ailetiDarkBlue = ClassicColorPalette.of(false, 0xFF42A5F5, 0xFF0D1B2A, 0xFF1B2A3A)
    @JvmField val ailetiDarkBlack = ClassicColorPalette.of(false, 0xFF90A4AE, 0xFF000000, 0xFF121212)
    @JvmField val ailetiDarkOrange = ClassicColorPalette.of(false, 0xFFFF8A3D, 0xFF1A1410, 0xFF2A211A)

    /**
     * A static local, so providing a different palette recomposes everything below the provider.
     */
    @JvmField val local: ProvidableCompositionLocal<ClassicColorPalette> =
        staticCompositionLocalOf(ClassicColorsLocalClassicColorPalette)

    val current: ClassicColorPalette
        @Composable @ReadOnlyComposable get() = local.current
}
