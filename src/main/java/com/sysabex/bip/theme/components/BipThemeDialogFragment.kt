package com.sysabex.bip.theme.components

import androidx.appcompat.app.AppCompatDialogFragment
import o.StickerItemListener
import o.StickerSettings

/** Base of the themed dialogs: hands the current theme to the parts that colour themselves. */
abstract class BipThemeDialogFragment : AppCompatDialogFragment() {
    /** Paints the dialog's own views with the theme; the current app theme is handed in when the dialog starts. */
    open fun applyTheme(theme: o.BipTheme) {
    }

    override fun onStart() {
        super.onStart()
        applyTheme(com.sysabex.bip.theme.ThemeManager.getCurrentTheme())
    }

    fun addThemeListener(listener: StickerItemListener.ThemeChangeListener) {
        listener.applyTheme(StickerSettings.instance().currentTheme())
    }
}
