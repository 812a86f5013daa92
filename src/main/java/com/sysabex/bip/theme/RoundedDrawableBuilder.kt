package com.sysabex.bip.theme

import android.content.Context

/** A rounded, filled drawable from the theme (ThemeDrawableBuilder under the names the call rows use; radii in px). */
class RoundedDrawableBuilder(context: Context?, theme: Theme?) : ThemeDrawableBuilder(context, theme) {
    var radiusTopLeft: Float
        get() = topLeftRadius
        set(value) { topLeftRadius = value }
    var radiusTopRight: Float
        get() = topRightRadius
        set(value) { topRightRadius = value }
    var radiusBottomRight: Float
        get() = bottomRightRadius
        set(value) { bottomRightRadius = value }
    var radiusBottomLeft: Float
        get() = bottomLeftRadius
        set(value) { bottomLeftRadius = value }

    fun toPx(dp: Float): Float = dpToPx(dp)

    fun colorAttr(attr: Int) = setColorAttr(attr)
}
