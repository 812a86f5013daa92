package o

import com.sysabex.bip.theme.ThemeManager

/** The theme the app paints with now, as ThemeManager holds it. */
object ThemeProvider {
    @JvmStatic
    fun getCurrentTheme(): BipTheme = ThemeManager.getCurrentTheme()
}
