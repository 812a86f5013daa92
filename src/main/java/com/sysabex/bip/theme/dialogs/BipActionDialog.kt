package com.sysabex.bip.theme.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.sysabex.bip.R
import o.ThemeApplier
import o.ThemeColorResolver

/**
 * The alert dialog BipDialogBuilder makes: painted, each time it is shown, with the app's current
 * theme (window background, text and button colours).
 */
class BipActionDialog(context: Context, val type: BipDialogType) : AlertDialog(context) {

    override fun onStart() {
        super.onStart()
        val theme = ThemeColorResolver.getInstance().theme
        window?.let { ThemeApplier.applyWindowColor(theme, it, R.attr.themeContentPrimaryBackground) }
        findViewById<android.widget.TextView>(android.R.id.message)
            ?.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor))
        for (which in intArrayOf(BUTTON_POSITIVE, BUTTON_NEGATIVE)) {
            getButton(which)?.setTextColor(theme.getColor(R.attr.themeActionColor))
        }
    }
}
