package com.sysabex.bip.theme

/** The theme a screen paints with, under the names the story screens use. */
typealias StylesManager = Theme

object ThemeProvider {
    val instance: ThemeProvider get() = this

    fun currentStyles(): Theme = ThemeManager.getCurrentTheme()

    fun theme(): Theme = currentStyles()
}
