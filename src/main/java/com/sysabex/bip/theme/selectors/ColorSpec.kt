package com.sysabex.bip.theme.selectors

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.sysabex.bip.theme.Theme

/**
 * How a view looks in one state (normal, pressed, checked ...) of a [BackgroundSelector] or a
 * [ColorStateListBuilder]. Callers name the same settings in several ways; each group below is one
 * setting, and the first value set in a group is the one used. A colour value is either a theme
 * attribute (R.attr.xxx, looked up in the theme) or a colour.
 */
class ColorSpec {
    // Fill (or text) colour
    @JvmField var colorAttr: Int? = null
    @JvmField var attr: Int? = null
    @JvmField var colorRes: Int? = null
    @JvmField var color: Int? = null
    @JvmField var normalColor: Int? = null
    // Tint of the state's icon
    @JvmField var tintColor: Int? = null
    @JvmField var strokeColorAttr: Int? = null
    // The state's drawable: given, or a drawable resource
    @JvmField var drawable: Drawable? = null
    @JvmField var drawableRes: Int? = null
    @JvmField var iconRes: Int? = null
    @JvmField var onRes: Int? = null
    /** 0..1; when unset, the builder's alpha applies. */
    @JvmField var alpha: Float? = null
    // Colours of one kind (fill or border) per state, for the builder's borderColors/fillColors/colorSpec
    @JvmField var normal: Int? = null
    @JvmField var selected: Int? = null
    @JvmField var pressedColor: Int? = null
    @JvmField var focusedColor: Int? = null

    /** Corner radius in dp; null leaves the builder's radius. */
    var cornerRadius: Float? = null
        private set

    fun setCornerRadius(radiusDp: Float) {
        cornerRadius = radiusDp
    }

    internal fun fill(): Int? = colorAttr ?: attr ?: colorRes ?: color ?: normalColor
    internal fun iconDrawableRes(): Int? = drawableRes ?: iconRes ?: onRes
    internal fun isSet(): Boolean =
        fill() != null || tintColor != null || strokeColorAttr != null || drawable != null || iconDrawableRes() != null

    internal companion object {
        /** A theme attribute is looked up in the theme, a colour resource is read; any other value is taken as a colour. */
        @Suppress("DEPRECATION")
        fun resolve(value: Int, theme: Theme, context: Context): Int {
            val typeName = try {
                context.resources.getResourceTypeName(value)
            } catch (e: Resources.NotFoundException) {
                null
            }
            return when (typeName) {
                "attr" -> theme.getColor(value)
                "color" -> context.resources.getColor(value)
                else -> value
            }
        }
    }
}
