package com.sysabex.bip.theme.dialogs.alert

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Builds an alert with a message and yes/no buttons; build() shows it. */
class BipAlertDialogBuilder(private val context: Context) {
    var cancelable: Boolean = true
    private var messageRes: Int = 0
    private var positive: Pair<Int, DialogInterface.OnClickListener>? = null
    private var negative: Pair<Int, DialogInterface.OnClickListener>? = null

    fun setMessage(messageRes: Int) {
        this.messageRes = messageRes
    }

    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener) {
        positive = textRes to listener
    }

    fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener) {
        negative = textRes to listener
    }

    fun build(): BipAlertDialog {
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        if (messageRes != 0) builder.setMessage(messageRes)
        positive?.let { builder.setPositiveButton(it.first, it.second) }
        negative?.let { builder.setNegativeButton(it.first, it.second) }
        return BipAlertDialog(builder.create()).also { it.show() }
    }
}
