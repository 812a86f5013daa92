package com.sysabex.bip.theme.compose

import android.content.Context
import android.content.res.Configuration
import com.sysabex.bip.theme.ThemeManager

/** Finds the [BipComposeColorPalette] of a theme (BipComposeColorPalette.Companion). */
class ColorPaletteRegistry {

    /** The palette whose style name is [styleName]; an unknown name gives the default light or dark one. */
    fun get(styleName: String?): BipComposeColorPalette =
        BipComposeColorPalette.getEntries().firstOrNull { it.styleName == styleName } ?: BipComposeColorPalette.LightBlue

    /** The palette whose uiMode is [uiMode], or null. */
    fun fromUiMode(uiMode: Int): BipComposeColorPalette? =
        BipComposeColorPalette.getEntries().firstOrNull { it.uiMode == uiMode }

    /**
     * The palette of the theme the app paints with now (ThemeManager's current theme, by its style name).
     * When that style is none of the palettes', night mode picks the dark default.
     */
    fun current(context: Context): BipComposeColorPalette {
        val styleId = ThemeManager.getCurrentTheme().styleId
        val name = if (styleId != 0) runCatching { context.resources.getResourceEntryName(styleId) }.getOrNull() else null
        BipComposeColorPalette.getEntries().firstOrNull { it.styleName == name }?.let { return it }
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        return if (night) BipComposeColorPalette.DarkMidnight else BipComposeColorPalette.LightBlue
    }
}
