package o

import android.widget.TextView

/** Colours views from a theme. */
object ThemeHelper {
    @JvmStatic
    fun setTextColor(theme: BipTheme, view: TextView, colorRes: Int) {
        view.setTextColor(theme.colorOf(colorRes))
    }
}
