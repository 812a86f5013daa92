package com.sysabex.bip.theme.components

import androidx.appcompat.app.AppCompatDialogFragment
import o.StickerItemListener
import o.StickerSettings

/** Base of the themed dialogs: hands the current theme to the parts that colour themselves. */
abstract class BipThemeDialogFragment : AppCompatDialogFragment() {
    /** Paints the dialog's own views with the theme; the current app theme is handed in when the dialog starts. */
    open fun applyTheme(theme: o.BipTheme) {
        applyTheme(theme as com.sysabex.bip.theme.Theme)
    }

    /** The same for the dialogs that take the app's Theme (the attach menu paints its sheet). */
    open fun applyTheme(theme: com.sysabex.bip.theme.Theme) {
        applyTheme(theme as common.ThemeContext)
    }

    /** The same, for the dialogs that paint with the theme's colours and drawables by attribute. */
    open fun applyTheme(theme: common.ThemeContext) {
    }

    override fun onStart() {
        super.onStart()
        applyTheme(com.sysabex.bip.theme.ThemeManager.getCurrentTheme())
    }

    /** Shows the dialog in the manager's screen under the tag. */
    open fun showIn(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        show(manager, tag)
    }

    fun addThemeListener(listener: StickerItemListener.ThemeChangeListener) {
        listener.applyTheme(StickerSettings.instance().currentTheme())
    }
}
