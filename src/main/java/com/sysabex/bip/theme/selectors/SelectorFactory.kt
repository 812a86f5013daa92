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
}
