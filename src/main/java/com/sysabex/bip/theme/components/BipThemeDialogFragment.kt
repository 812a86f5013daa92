package com.sysabex.bip.theme.components

import androidx.appcompat.app.AppCompatDialogFragment
import o.StickerItemListener
import o.StickerSettings

/** Base of the themed dialogs: hands the current theme to the parts that colour themselves. */
abstract class BipThemeDialogFragment : AppCompatDialogFragment() {
    fun addThemeListener(listener: StickerItemListener.ThemeChangeListener) {
        listener.applyTheme(StickerSettings.instance().currentTheme())
    }
}
