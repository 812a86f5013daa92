/*
 * Each invoke resolves the theme key to a name, fetches that BipComposeColorPalette and returns
 * its BipColors.
 */
package com.sysabex.bip.theme

import o.BipTheme
import com.sysabex.bip.theme.compose.BipColors
import com.sysabex.bip.theme.compose.BipComposeColorPalette

private class BipThemeColorPalette(
        private val theme: BipTheme
) : Function0<BipColors> {
    override fun invoke(): BipColors {
        val baseName = (theme.resolveName(theme.themeKey).split(*charArrayOf()))[0]
        val instance = BipComposeColorPalette.get(baseName)
        return instance.colorPalette
    }
}
