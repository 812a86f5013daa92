package o

import android.content.DialogInterface

/** A dialog's cancel listener that runs [onCancel] (if any) when the dialog is cancelled (Back, outside tap). */
class CancelListener(private val onCancel: Runnable?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        onCancel?.run()
    }
}
