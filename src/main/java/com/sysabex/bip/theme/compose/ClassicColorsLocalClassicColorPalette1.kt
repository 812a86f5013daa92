/*
 * Fallback palette factory that always throws, with a message naming BipComposeTheme as the
 * provider.
 */
package com.sysabex.bip.theme.compose

internal object ClassicColorsLocalClassicColorPalette : Function0<ClassicColorPalette> {
    override fun invoke(): ClassicColorPalette {
        error("ClassicColors must be provided by BipComposeTheme. Did you forget to wrap your content in BipComposeTheme?")
    }
}
