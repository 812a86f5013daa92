package o

import android.content.Context

/** The current theme as the themed lists see it (the name is obfuscated); screens listening for a change implement ThemeChangeListener. */
open class StickerItemListener(val context: Context) : common.ThemeContext {
    /** The attribute's colour in this theme. */
    override fun getColor(attr: Int): Int = com.sysabex.bip.theme.ThemeUtils.resolveColor(context, attr)

    override fun resolveColor(attr: Int): Int = getColor(attr)

    /** The drawable the attribute names in this theme (the sticker market's rows ask for their backgrounds). */
    override fun getDrawable(attr: Int): android.graphics.drawable.Drawable? {
        val value = android.util.TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
        return androidx.core.content.ContextCompat.getDrawable(context, value.resourceId)
    }

    /** The attribute's colour with its alpha set to [alpha] (0..1). */
    fun getColorWithAlpha(attr: Int, alpha: Float): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(getColor(attr), (alpha * 255).toInt().coerceIn(0, 255))

    interface ThemeChangeListener {
        fun applyTheme(theme: StickerItemListener)
    }
}
