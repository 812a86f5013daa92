/*
 * Holds the colours of one theme's classic screens. The caller supplies the three theme-specific
 * colours, while text, secondary text and divider are fixed for light and for dark, so every light
 * palette shares the same text colours.
 */
package com.sysabex.bip.theme.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of the classic (View-based) screens of one theme, for Compose content placed among them. */
@Immutable
data class ClassicColorPalette(
    val isLight: Boolean,
    val primary: Color,
    val background: Color,
    val toolbar: Color,
    val text: Color,
    val secondaryText: Color,
    val divider: Color,
) {
    internal companion object {
        /**
         * Takes ARGB longs such as 0xFF1F7AE0, with alpha in the top byte, and picks the text
         * colours from isLight; the divider is black or white at a 0x1F alpha.
         */
        fun of(isLight: Boolean, primary: Long, background: Long, toolbar: Long): ClassicColorPalette =
            ClassicColorPalette(
                isLight = isLight,
                primary = Color(primary),
                background = Color(background),
                toolbar = Color(toolbar),
                text = if (isLight) Color(0xFF1B1C1E) else Color(0xFFF2F3F5),
                secondaryText = if (isLight) Color(0xFF6B7078) else Color(0xFFA3A8B0),
                divider = if (isLight) Color(0x1F000000) else Color(0x1FFFFFFF),
            )
    }
}
