package com.sysabex.bip.theme.dialogs

import android.content.Context
import android.content.DialogInterface

/**
 * Sets up a themed alert dialog ([BipActionDialog]) of a [type]: title, message, a positive and a
 * negative button with their listeners, whether it can be cancelled, and a dismiss listener.
 * build()/create() give the dialog unshown; show() builds and shows it.
 *
 * Its callers name the same settings in several ways; the second names below lead to the first.
 */
class BipDialogBuilder(private val context: Context, val type: BipDialogType) {
    var titleRes: Int = 0
    var messageRes: Int = 0
    var messageText: CharSequence? = null
    var positiveRes: Int = 0
    var negativeRes: Int = 0
    var positiveClickListener: DialogInterface.OnClickListener? = null
    var positiveButtonClickListener: (() -> Unit)? = null
    var negativeButtonClickListener: (() -> Unit)? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelable: Boolean = true

    var title: Int by this::titleRes
    var messageResId: Int by this::messageRes
    var positiveButton: Int by this::positiveRes
    var positiveButtonRes: Int by this::positiveRes
    var positiveButtonResId: Int by this::positiveRes
    var positiveButtonText: Int by this::positiveRes
    var primaryButton: Int by this::positiveRes
    var negativeButton: Int by this::negativeRes
    var negativeButtonText: Int by this::negativeRes
    var positiveListener: DialogInterface.OnClickListener? by this::positiveClickListener

    /** The message: a string resource id, or the text itself. */
    var message: Any?
        get() = messageText ?: messageRes.takeIf { it != 0 }
        set(value) {
            if (value is Int) messageRes = value else messageText = value as CharSequence?
        }

    var notCancelable: Boolean
        get() = !cancelable
        set(value) { cancelable = !value }

    fun build(): BipActionDialog {
        val dialog = BipActionDialog(context, type)
        if (titleRes != 0) dialog.setTitle(titleRes)
        val text = messageText ?: messageRes.takeIf { it != 0 }?.let { context.getString(it) }
        if (text != null) dialog.setMessage(text)
        if (positiveRes != 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveRes)) { d, which ->
                positiveClickListener?.onClick(d, which)
                positiveButtonClickListener?.invoke()
            }
        }
        if (negativeRes != 0) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeRes)) { _, _ ->
                negativeButtonClickListener?.invoke()
            }
        }
        dialog.setCancelable(cancelable)
        dismissListener?.let { dialog.setOnDismissListener(it) }
        return dialog
    }

    fun create(): BipActionDialog = build()

    fun show(): BipActionDialog = build().also { it.show() }
}
