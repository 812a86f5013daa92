package o

/** The theme that dialogs are coloured with. */
class ThemeColors private constructor() {
    val theme: StickerItemListener get() = StickerSettings.instance().currentTheme()

    companion object {
        private val INSTANCE = ThemeColors()

        @JvmStatic
        fun getInstance(): ThemeColors = INSTANCE
    }
}
