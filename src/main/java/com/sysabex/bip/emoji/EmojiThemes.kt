package com.sysabex.bip.emoji

import com.sysabex.bip.theme.Theme
import o.ThemeManager

/** The current theme, asked of the ThemeManager instance as the emoji-sticker panel does (ThemeManager's own is static). */
internal fun ThemeManager.getCurrentTheme(): Theme = ThemeManager.getCurrentTheme()
