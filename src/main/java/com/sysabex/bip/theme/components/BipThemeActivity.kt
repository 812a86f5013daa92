package com.sysabex.bip.theme.components

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.theme.ThemeManager
import o.BipTheme

/** Base of the themed screens: once the screen is built, its views get the theme's colours. */
abstract class BipThemeActivity : AppCompatActivity() {

    /** How the screen paints its status bar; screens that have their own say so. */
    open val themeConfig: com.sysabex.bip.theme.entity.ThemeConfig? = null

    open fun applyTheme(theme: BipTheme) {
    }

    /** The same, for the screens that take the theme as its base type (the navigation customization). */
    open fun applyTheme(theme: com.sysabex.bip.theme.Theme) {
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isFinishing) return
        val theme = ThemeManager.getCurrentTheme()
        applyTheme(theme)
        applyTheme(theme as com.sysabex.bip.theme.Theme)
    }
}
