package com.sysabex.bip.ui.base

import android.os.Bundle
import android.util.TypedValue
import com.sysabex.bip.theme.components.BipThemeActivity

/** Base of the plain themed screens: the status bar takes the colour the screen names. */
abstract class BipBaseActivity : BipThemeActivity() {

    /** The theme attribute of the status bar's colour (0: the theme's own). */
    open fun getStatusBarColor(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attr = getStatusBarColor()
        val value = TypedValue()
        if (attr != 0 && theme.resolveAttribute(attr, value, true)) {
            window.statusBarColor = value.data
        }
    }
}
