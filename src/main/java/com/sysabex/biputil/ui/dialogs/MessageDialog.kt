package com.sysabex.biputil.ui.dialogs

import android.app.AlertDialog
import android.content.Context

/** A message with an OK button. */
class MessageDialog(private val context: Context, private val message: String, private val style: Int) {
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** The same message dialog under the name the channel screens use. */
typealias AlertDialogBuilder = MessageDialog
