package com.sysabex.bip.theme.entity

/** How a screen paints the status bar: the colour attribute, and whether its icons are dark (a light bar). */
data class ThemeConfig(val statusBarColorAttr: Int, val lightStatusBar: Boolean)
