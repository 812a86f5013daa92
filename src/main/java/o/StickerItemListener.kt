package o

import android.content.Context

/** The current theme as the themed lists see it (the name is obfuscated); screens listening for a change implement ThemeChangeListener. */
open class StickerItemListener(val context: Context) {
    /** The attribute's colour in this theme. */
    fun getColor(attr: Int): Int = com.sysabex.bip.theme.ThemeUtils.resolveColor(context, attr)

    /** The attribute's colour with its alpha set to [alpha] (0..1). */
    fun getColorWithAlpha(attr: Int, alpha: Float): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(getColor(attr), (alpha * 255).toInt().coerceIn(0, 255))

    interface ThemeChangeListener {
        fun applyTheme(theme: StickerItemListener)
    }
}
