package com.sysabex.bip.theme

import android.content.Context
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType

/** Shows a dialog of [type] titled [titleRes] with [message] and an OK button (nothing without a context). */
fun showBipDialog(context: Context?, type: BipDialogType, titleRes: Int, message: String?) {
    if (context == null) return
    BipDialogBuilder(context, type).apply {
        this.titleRes = titleRes
        this.messageText = message
        positiveRes = R.string.ok
    }.show()
}
