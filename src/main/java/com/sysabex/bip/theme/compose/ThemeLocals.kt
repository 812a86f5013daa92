package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/** The current theme's [BipColors]; read outside BipComposeTheme it fails (see ColorsLocalColorPalette). */
val ColorsLocal: ProvidableCompositionLocal<BipColors> = staticCompositionLocalOf(ColorsLocalColorPalette)

/** The Compose palette of each theme, and the local that carries the current one. */
object ThemeLocals {
    @JvmField val lightBlue = BipColors.of(true, 0xFF1F7AE0, 0xFF1F7AE0, 0xFFFFFFFF, 0xFFF2F4F7)
    @JvmField val lightOrange = BipColors.of(true, 0xFFF07A1A, 0xFFF07A1A, 0xFFFFFFFF, 0xFFF7F3EF)
    @JvmField val lightPurple = BipColors.of(true, 0xFF7B5CD6, 0xFF7B5CD6, 0xFFFFFFFF, 0xFFF4F2F9)
    @JvmField val darkBlue = BipColors.of(false, 0xFF3D8EF0, 0xFF3D8EF0, 0xFF14213A, 0xFF1C2B47)
    @JvmField val darkMidnight = BipColors.of(false, 0xFF3D8EF0, 0xFF3D8EF0, 0xFF000000, 0xFF16181C)
    @JvmField val ailetiLightBlue = BipColors.of(true, 0xFF1565C0, 0xFF1565C0, 0xFFFFFFFF, 0xFFF0F3F8)
    @JvmField val ailetiLightOrange = BipColors.of(true, 0xFFE65100, 0xFFE65100, 0xFFFFFFFF, 0xFFF8F2EC)
    @JvmField val ailetiLightPurple = BipColors.of(true, 0xFF6A1B9A, 0xFF6A1B9A, 0xFFFFFFFF, 0xFFF5F0F8)
    @JvmField val ailetiDarkBlue = BipColors.of(false, 0xFF42A5F5, 0xFF42A5F5, 0xFF0D1B2A, 0xFF1B2A3A)
    @JvmField val ailetiDarkBlack = BipColors.of(false, 0xFF90A4AE, 0xFF90A4AE, 0xFF000000, 0xFF121212)
    @JvmField val ailetiDarkOrange = BipColors.of(false, 0xFFFF8A3D, 0xFFFF8A3D, 0xFF1A1410, 0xFF2A211A)

    /** The local that BipComposeTheme provides; the same one as [ColorsLocal]. */
    @JvmField val localColors: ProvidableCompositionLocal<BipColors> = ColorsLocal
    @JvmField val LocalBipColors: ProvidableCompositionLocal<BipColors> = ColorsLocal
    /** The same local under the name the gallery's tabs read. */
    @JvmField val colors: ProvidableCompositionLocal<BipColors> = ColorsLocal

    val current: BipColors
        @Composable @ReadOnlyComposable get() = localColors.current
}
