package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog with the app's OK button (and a Cancel one unless [singleButton]); the [listener] (when set) hears
 * the OK.
 */
class InfoDialog(private val activity: Activity) {
    fun interface Listener {
        fun onConfirmed()
    }

    var title: String? = null
    var message: String? = null
    var cancelable = true
    var singleButton = false

    @JvmField
    var listener: Listener? = null

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(com.sysabex.bip.R.string.dialog_btn_ok) { _, _ -> listener?.onConfirmed() }
        if (!singleButton) builder.setNegativeButton(android.R.string.cancel, null)
        return builder.show()
    }
}
