package com.sysabex.bip.theme.dialogs.alert

/** An alert the main screen keeps open, to close it when the screen comes back. */
open class BipAlertDialog(private val dialog: android.app.Dialog) {
    /** Told that a button of the alert was tapped. */
    interface ClickListener {
        fun onClick()
    }

    fun show() {
        dialog.show()
    }

    val isShowing: Boolean get() = dialog.isShowing

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    /** Told that the alert's "open settings" button was tapped (a refused permission is turned on there). */
    interface ActionListener {
        fun onOpenSettings()
    }

    /** Told that the alert was confirmed. */
    interface ConfirmListener {
        fun onConfirm()
    }

    /** Told which button of the alert was tapped (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE). */
    fun interface DialogListener {
        fun onClick(which: Int)
    }
}
