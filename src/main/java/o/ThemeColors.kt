package o

/** The theme that dialogs are coloured with. */
class ThemeColors private constructor() {
    val theme: StickerItemListener get() = StickerSettings.instance().currentTheme()

    companion object {
        private val INSTANCE = ThemeColors()

        @JvmStatic
        fun getInstance(): ThemeColors = INSTANCE

        /** The current theme (the one the sticker tabs are painted with). */
        @JvmStatic
        fun getCurrentTheme(): BipTheme = ThemeColorResolver.currentTheme()

        /** The current theme's colour for a theme attribute. */
        @JvmStatic
        fun getColor(attr: Int): Int = com.sysabex.bip.theme.ThemeManager.getColor(attr)

        fun resolve(attr: Int): Int = getColor(attr)
    }
}
