/*
 * Resolves the theme's key to a name, uses that name to fetch a BipComposeColorPalette, and
 * returns its classic colors on each invoke.
 */
package com.sysabex.bip.theme

import o.BipTheme
import com.sysabex.bip.theme.compose.BipComposeColorPalette
import com.sysabex.bip.theme.compose.ClassicColorPalette

private class BipThemeClassicColorPalette(
        private val theme: BipTheme
) : Function0<ClassicColorPalette> {
    override fun invoke(): ClassicColorPalette {
        // The first element of the split resolved name is the key for the palette lookup.
        val baseName = (theme.resolveName(theme.themeKey).split(*charArrayOf()))[0]
        val instance = BipComposeColorPalette.get(baseName)
        return instance.classicColorPalette
    }
}
