package o

import android.graphics.drawable.Drawable
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager

/** Colours and drawables of the theme the app paints with now (ThemeManager's). */
object ThemeResolver {
    @JvmStatic
    fun currentTheme(): Theme = ThemeManager.currentTheme()

    @JvmStatic
    fun getColor(attr: Int): Int = ThemeManager.getColor(attr)

    @JvmStatic
    fun getDrawable(theme: Theme, attr: Int): Drawable? = theme.getDrawable(attr)
}
