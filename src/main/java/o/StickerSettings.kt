package o

import com.sysabex.bip.AppContextHolder

/** Holds the theme the themed lists are drawn with. */
class StickerSettings private constructor() {
    private val theme = StickerItemListener(AppContextHolder.context)

    fun currentTheme(): StickerItemListener = theme

    /** The app theme the sticker browser paints its packs with. */
    fun currentSelection(): BipTheme = BipTheme.current()

    /** [currentTheme] under the name the older gallery camera tile calls. */
    fun getStyleHelper(): StickerItemListener = theme

    companion object {
        private val INSTANCE = StickerSettings()

        @JvmStatic
        fun instance(): StickerSettings = INSTANCE

        @JvmStatic
        fun getInstance(): StickerSettings = INSTANCE
    }
}
