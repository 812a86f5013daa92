package o

import android.content.Context

/** The current theme as the themed lists see it (the name is obfuscated); screens listening for a change implement ThemeChangeListener. */
open class StickerItemListener(val context: Context) {
    interface ThemeChangeListener {
        fun applyTheme(theme: StickerItemListener)
    }
}
