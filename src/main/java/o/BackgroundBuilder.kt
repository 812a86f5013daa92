/*
 * Set radiusX, radiusY and optionally colorAttr, then call build, which reads them when called.
 */
package o

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

/** Builds a rounded background filled with a colour attribute of the theme. Radii are in px. */
class BackgroundBuilder(private val context: Context?, private val theme: BipTheme) {
    var radiusX: Float = 0f
    var radiusY: Float = 0f
    private var colorAttr: Int = 0

    /**
     * Without a context the value comes back unconverted: 8 dp stays 8.
     */
    fun dpToPx(dp: Float): Float =
        context?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, it.resources.displayMetrics) } ?: dp

    fun colorAttr(attr: Int) {
        colorAttr = attr
    }

    fun build(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // One x/y pair per corner, so all four corners match.
        cornerRadii = floatArrayOf(radiusX, radiusY, radiusX, radiusY, radiusX, radiusY, radiusX, radiusY)
        // Attribute 0 means none was set: no fill colour.
        if (colorAttr != 0) setColor(theme.getColor(colorAttr))
    }
}
