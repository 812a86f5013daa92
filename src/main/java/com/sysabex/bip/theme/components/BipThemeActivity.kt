package com.sysabex.bip.theme.components

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.entity.ThemeConfig
import o.BipTheme

/**
 * Base of the themed screens: each time the screen starts it is painted with the current app theme, and the
 * status bar follows the screen's [themeConfig] (none: left as the window theme sets it).
 */
abstract class BipThemeActivity : AppCompatActivity() {

    open val themeConfig: ThemeConfig?
        get() = null

    /** Whether this screen stays open without the passcode when the app is locked. */
    open fun isAutoLockDisabled(): Boolean = false

    override fun onStart() {
        super.onStart()
        applyTheme(BipTheme(this, ThemeManager.getCurrentTheme().styleId))
    }

    open fun applyTheme(theme: BipTheme) {
        val config = themeConfig ?: return
        window.statusBarColor = theme.getColor(config.statusBarColorAttr)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = config.lightStatusBar
    }
}
