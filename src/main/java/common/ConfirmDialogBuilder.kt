package common

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog

/**
 * Builds the app's confirm alert: a title, a message or a single-choice list, a positive and a negative button
 * (each closes the dialog, then runs its action), and the cancel/dismiss listeners. A button added without a
 * text shows OK / Cancel.
 */
class ConfirmDialogBuilder(private val context: Context) {

    private val builder = AlertDialog.Builder(context)
    private var canceledOnTouchOutside: Boolean? = null
    private var dialogListener: BipAlertDialog.DialogListener? = null

    fun setTitle(titleRes: Int) = apply { builder.setTitle(titleRes) }

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setMessage(messageRes: Int) = apply { builder.setMessage(messageRes) }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

    fun setSingleChoiceItems(items: Array<CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setSingleChoiceItems(items, checkedItem, listener) }

    @JvmOverloads
    fun setPositiveButton(textRes: Int = android.R.string.ok, action: (() -> Unit)? = null) =
        apply { builder.setPositiveButton(textRes) { _, which -> action?.invoke(); dialogListener?.onClick(which) } }

    @JvmOverloads
    fun setNegativeButton(textRes: Int = android.R.string.cancel, action: (() -> Unit)? = null) =
        apply { builder.setNegativeButton(textRes) { _, which -> action?.invoke(); dialogListener?.onClick(which) } }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { builder.setOnCancelListener(listener) }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { builder.setOnDismissListener(listener) }

    /** The buttons and list are set: what follows are the dialog's listeners. */
    fun prepare() = this

    /** Told which button was tapped. */
    fun setDialogListener(listener: BipAlertDialog.DialogListener?) = apply { dialogListener = listener }

    /** The dialog, not shown yet. */
    fun create(): BipAlertDialog {
        val dialog = builder.create()
        canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
        return BipAlertDialog(dialog)
    }

    fun show(): BipAlertDialog = create().also { it.show() }

    /** A yes/no question with the message resource [messageRes] (group info's leave question). */
    constructor(context: Context, messageRes: Int) : this(context) {
        setMessage(messageRes)
    }

    /** Shows the question; OK runs [onConfirm], Cancel only closes it. */
    fun show(onConfirm: Runnable): BipAlertDialog =
        setPositiveButton(android.R.string.ok) { onConfirm.run() }.setNegativeButton(android.R.string.cancel).show()
}

/** A delete dialog's list: the tapped row's option goes to the dialog's callback. */
class DeleteOptionClickListener(
    private val dialog: com.sysabex.bip.ui.dialogs.DeleteMessageDialog,
    private val options: List<com.sysabex.bip.ui.dialogs.DeleteMessageDialog.Option>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.deleteCallback.onOptionSelected(options[which])
    }
}
