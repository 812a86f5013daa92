package o

import android.widget.TextView

/** Colours views from a theme. */
object ThemeHelper {
    @JvmStatic
    fun setTextColor(theme: BipTheme, view: TextView, colorRes: Int) {
        view.setTextColor(theme.colorOf(colorRes))
    }

    @JvmStatic
    fun applyBackground(theme: BipTheme, view: android.view.View, attr: Int) = ThemeApplier.applyBackground(theme, view, attr)

    @JvmStatic
    fun applyTextColor(theme: BipTheme, view: TextView, attr: Int) = ThemeApplier.applyTextColor(theme, view, attr)
}
