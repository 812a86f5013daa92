package com.sysabex.bip.ui.chat.uimodules

import android.content.Context
import android.util.TypedValue

/**
 * Base of the companions that place icons along a bar. The two values are the ones the
 * companion declaration passes; getBarHeight does not depend on them.
 */
open class IconSizeHelper(val first: Int, val second: Int) {

    /** Height of the app bar in pixels: the theme's actionBarSize, or 0 when the theme has none. */
    fun getBarHeight(context: Context): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    }
}
