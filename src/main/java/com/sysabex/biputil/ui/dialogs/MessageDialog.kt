package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A plain message with one OK button. [iconRes] is shown as the dialog icon when it is not 0. */
class MessageDialog(context: Context, message: CharSequence, iconRes: Int) : AlertDialog(context) {
    init {
        setMessage(message)
        if (iconRes != 0) setIcon(iconRes)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
