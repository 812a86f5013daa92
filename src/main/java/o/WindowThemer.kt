package o

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.TextView

/** Colours a dialog window's background from a theme attribute (transparent where the theme lacks it). */
object WindowThemer {
    @JvmStatic
    fun applyBackgroundColor(theme: StickerItemListener, window: Window?, attr: Int) {
        window ?: return
        val value = TypedValue()
        val color = if (window.context.theme.resolveAttribute(attr, value, true)) value.data else 0
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    /** The same, with the theme given as the app theme. */
    @JvmStatic
    fun applyBackgroundColor(theme: BipTheme, window: Window?, attr: Int) =
        applyBackgroundColor(StickerSettings.instance().currentTheme(), window, attr)

    /** A view's background takes the attribute's colour in the theme (the search rows' dividers). */
    @JvmStatic
    fun applyBackgroundColor(theme: BipTheme, view: View?, attr: Int) {
        if (view != null) ThemeApplier.applyBackgroundColor(theme, view, attr)
    }

    /** A view's background takes the attribute's drawable in the theme. */
    @JvmStatic
    fun applyBackground(theme: BipTheme, view: View?, attr: Int) {
        if (view != null) ThemeApplier.applyBackground(theme, view, attr)
    }

    /** A text view's text takes the attribute's colour in the theme. */
    @JvmStatic
    fun applyTextColor(theme: BipTheme, view: View?, attr: Int) {
        if (view is TextView) ThemeApplier.applyTextColor(theme, view, attr)
    }
}
