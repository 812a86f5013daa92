package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of one app theme as the Compose screens paint with them. Each [BipComposeColorPalette]
 * entry holds one (ThemeLocals.lightBlue ...); BipComposeTheme provides the current one through [ColorsLocal].
 */
@Immutable
data class BipColors(
    val isLight: Boolean,
    val primary: Color,
    val secondary: Color,
    val accent: Color,
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val iconColor: Color,
    val labelText: Color,
    val fab: Color,
    val snackbarBackground: Color,
    val snackbarContent: Color,
    val snackbarAction: Color,
    /** Tone F0: the lightest (light themes) or darkest (dark themes) fill behind content. */
    val F0: Color,
    /** Tone G6: the grey of secondary text. */
    val G6: Color,
) {
    val backgroundColor: Color get() = background
    val text: Color get() = textPrimary
    val cardBackground: Color get() = surface

    /** The short names the gallery's date headers read: j their background, g their text. */
    val j: Color get() = surface
    val g: Color get() = textSecondary

    internal companion object {
        /** A palette from a theme's few base colours: the rest follow from whether it is light. */
        fun of(isLight: Boolean, primary: Long, accent: Long, background: Long, surface: Long): BipColors {
            val text = if (isLight) Color(0xFF1B1C1E) else Color(0xFFF2F3F5)
            val textSecondary = if (isLight) Color(0xFF6B7078) else Color(0xFFA3A8B0)
            return BipColors(
                isLight = isLight,
                primary = Color(primary),
                secondary = Color(accent).copy(alpha = 0.16f),
                accent = Color(accent),
                background = Color(background),
                surface = Color(surface),
                textPrimary = text,
                textSecondary = textSecondary,
                iconColor = textSecondary,
                labelText = text,
                fab = Color(accent),
                snackbarBackground = if (isLight) Color(0xFF2B2D31) else Color(0xFFE9EBEE),
                snackbarContent = if (isLight) Color(0xFFF2F3F5) else Color(0xFF1B1C1E),
                snackbarAction = Color(accent),
                F0 = Color(surface),
                G6 = textSecondary,
            )
        }
    }
}
