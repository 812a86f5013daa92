package com.sysabex.bip.theme.selectors

import android.util.SparseArray
import com.sysabex.bip.theme.Theme

/** Changes a themed view's [BackgroundSelector]; each call says whether the selector changed (so the view redraws). */
object SelectorFactory {
    /** Selectors kept by key. */
    @JvmField
    val selectorCache = SparseArray<BackgroundSelector>()

    /** The selector paints with [theme] from now on. */
    @JvmStatic
    fun applyTheme(theme: Theme, selector: BackgroundSelector?): Boolean = selector?.useTheme(theme) ?: false

    /** The plain state's fill becomes [color]. */
    @JvmStatic
    fun applyColor(selector: BackgroundSelector?, color: Int): Boolean {
        val spec = selector?.normal ?: return false
        if (spec.fill() == color) return false
        spec.colorAttr = null
        spec.attr = null
        spec.colorRes = null
        spec.color = color
        return true
    }

    /** The plain state is drawn at [alpha] (0 to 1). */
    @JvmStatic
    fun applyAlpha(selector: BackgroundSelector?, alpha: Float): Boolean {
        val spec = selector?.normal ?: return false
        if (spec.alpha == alpha) return false
        spec.alpha = alpha
        return true
    }

    /**
     * A selector from a theme attribute that names a button style: its plain state filled with the style's background
     * colour. Null when the current theme does not set the attribute or the style has no background colour.
     */
    @JvmStatic
    fun fromAttr(attr: Int): BackgroundSelector? {
        val context = com.sysabex.bip.theme.ThemeManager.getCurrentTheme().context
        val value = android.util.TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return null
        val color = if (value.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT && value.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else {
            val style = context.obtainStyledAttributes(value.resourceId, intArrayOf(android.R.attr.background))
            try {
                if (!style.hasValue(0)) return null
                style.getColor(0, 0)
            } catch (e: UnsupportedOperationException) {
                return null
            } finally {
                style.recycle()
            }
        }
        return BackgroundSelector().also { it.normal.color = color }
    }

    /** A check box's mark in the theme's colour [attr]: a filled circle when checked, a ring when not. */
    @JvmStatic
    fun createCheckBoxSelector(theme: Theme, attr: Int): android.graphics.drawable.Drawable {
        val color = theme.getColor(attr)
        val density = theme.context.resources.displayMetrics.density
        fun circle(filled: Boolean) = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setSize((20 * density).toInt(), (20 * density).toInt())
            if (filled) setColor(color) else setStroke((2 * density).toInt(), color)
        }
        return android.graphics.drawable.StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), circle(true))
            addState(intArrayOf(), circle(false))
        }
    }
}
