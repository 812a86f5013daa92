package com.sysabex.bip.theme

import o.BipTheme
import com.sysabex.bip.AppContextHolder

/**
 * Holds the theme the app paints with. It starts as the application's own theme (the manifest's
 * android:theme); [setCurrentTheme] switches it.
 */
object ThemeManager {

    @JvmField
    val instance: ThemeManager = this

    @JvmField
    val Companion: ThemeManager = this

    @JvmField
    val DEFAULT: ThemeManager = this

    private var theme: o.BipTheme? = null

    /** Each theme [setCurrentTheme] switches to. */
    @JvmField
    val themeChanges: io.reactivex.subjects.PublishSubject<Theme> = io.reactivex.subjects.PublishSubject.create()

    @JvmStatic
    fun getInstance(): ThemeManager = this

    @JvmStatic
    fun getCurrentTheme(): o.BipTheme = theme ?: AppContextHolder.context.let { o.BipTheme(it, it.applicationInfo.theme) }.also { theme = it }

    @JvmStatic
    fun setCurrentTheme(value: Theme) {
        theme = value as? o.BipTheme ?: o.BipTheme(AppContextHolder.context, value.styleId)
        themeChanges.onNext(theme!!)
    }

    @JvmStatic
    fun currentTheme(): Theme = getCurrentTheme()

    /** The style id of the current theme. */
    fun currentThemeId(): Int = getCurrentTheme().styleId

    @JvmStatic
    fun getTheme(): Theme = getCurrentTheme()

    /** The theme a list starts with (the current one). */
    fun getDefaultTheme(): Theme = getCurrentTheme()

    @JvmStatic
    val current: Theme
        get() = getCurrentTheme()

    @JvmStatic
    fun getColor(attr: Int): Int = getCurrentTheme().getColor(attr)

    fun getAttrColor(attr: Int): Int = getColor(attr)

    /** The theme a screen colours its menu items with (the current one). */
    @JvmStatic
    fun applyColor(): BipTheme = getCurrentTheme()

    /** The theme's accent: its action colour. */
    fun getAccentColor(): Int = getColor(com.sysabex.bip.R.attr.themeActionColor)

    /** The resource the current theme sets for [attr] (0 when it sets none). */
    fun getResourceId(attr: Int): Int = getCurrentTheme().getStyle(attr)

    @JvmStatic
    fun resolveColor(attr: Int): Int = getCurrentTheme().getColor(attr)

    /** The current theme's colour attribute's value (a divider's colour ...). */
    fun getAttrValue(attr: Int): Int = resolveColor(attr)

    @JvmStatic
    fun color(attr: Int): Int = getCurrentTheme().getColor(attr)

    @JvmStatic
    fun getThemeColor(attr: Int): Int = getCurrentTheme().getColor(attr)

    @JvmStatic
    fun getAlphaColor(alpha: Float, attr: Int): Int = getCurrentTheme().getAlphaColor(alpha, attr)
}
