package com.sysabex.bip.stories.xmpp

import o.ColorUtils

/** The section header look of a theme (SectionHeaderDecoration's header colour): o.ColorUtils' palette of that theme. */
class ThemeTypefaceHelper private constructor(private val palette: ColorUtils.Palette) {

    /** The colour the section titles are drawn in. */
    fun getTypeface(): Int = palette.headerColor()

    companion object {
        @JvmStatic
        fun forTheme(themeId: Int) = ThemeTypefaceHelper(ColorUtils.palette(themeId))
    }
}
