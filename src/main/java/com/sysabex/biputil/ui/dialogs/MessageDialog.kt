package com.sysabex.biputil.ui.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.SystemClock
import android.widget.Toast

/** A message with an OK button; style 1 shows it as a long toast instead (its text may change before each show). */
class MessageDialog(private val context: Context, private val message: String, private val style: Int) {
    @JvmField
    val toast: Lazy<Toast> = lazy { Toast.makeText(context, message, Toast.LENGTH_LONG) }
    private var dialog: AlertDialog? = null
    private var toastShownAt = 0L

    fun show() {
        if (style == 1) {
            toast.value.show()
            toastShownAt = SystemClock.elapsedRealtime()
        } else {
            dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /** Whether the message is on screen (a long toast shows for 3.5 s). */
    fun isShowing(): Boolean =
        if (style == 1) toastShownAt > 0 && SystemClock.elapsedRealtime() - toastShownAt < 3500
        else dialog?.isShowing == true
}

/** The same message dialog under the name the channel screens use. */
typealias AlertDialogBuilder = MessageDialog
