package com.sysabex.bip.theme

/** A view or span that paints itself with the current theme's colours when the theme is applied. */
interface ThemeAware {
    fun applyTheme(theme: Theme)
}
