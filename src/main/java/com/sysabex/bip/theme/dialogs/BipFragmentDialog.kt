package com.sysabex.bip.theme.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A themed alert dialog ([BipActionDialog]) kept in a DialogFragment, made by [BipDialogBuilder2].
 * A button press sets a fragment result under the builder's result key, on the manager it was shown
 * with: RESULT_KEY/VALUE_OK (or VALUE_CANCEL) and BUNDLE_KEY_CLICK_BUTTON with the [BipDialogButton],
 * plus the builder's extra bundle (also whole under RESULT_DATA_KEY) and ACTION_KEY. A dismissal without a button reports under the dismiss key.
 */
class BipFragmentDialog : DialogFragment() {

    object BipDialogResult {
        const val RESULT_KEY = "BIP_DIALOG_RESULT"
        const val VALUE_OK = 1
        const val VALUE_CANCEL = 0
    }

    var type: BipDialogType = BipDialogType.Info
    private var answered = false

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getParcelable<BipDialogType>(STATE_TYPE)?.let { type = it }
        val args = requireArguments()
        val context = requireContext()
        val dialog = BipActionDialog(context, type)
        (args.getCharSequence(ARG_TITLE) ?: args.getInt(ARG_TITLE_RES).takeIf { it != 0 }?.let { context.getText(it) })
            ?.let { dialog.setTitle(it) }
        val format = args.getInt(ARG_MESSAGE_FORMAT)
        val message = when {
            format != 0 -> context.getString(format, args.getString(ARG_MESSAGE_ARGUMENT))
            args.getInt(ARG_MESSAGE_RES) != 0 -> context.getText(args.getInt(ARG_MESSAGE_RES))
            else -> args.getCharSequence(ARG_MESSAGE_TEXT)
        }
        message?.let { dialog.setMessage(it) }
        args.getInt(ARG_ICON).takeIf { it != 0 }?.let { dialog.setIcon(it) }
        args.getInt(ARG_POSITIVE).takeIf { it != 0 }?.let {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(it)) { _, _ ->
                answer(BipDialogButton.Positive)
            }
        }
        args.getInt(ARG_NEGATIVE).takeIf { it != 0 }?.let {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(it)) { _, _ ->
                answer(BipDialogButton.Negative)
            }
        }
        isCancelable = args.getBoolean(ARG_CANCELABLE, true)
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCEL_ON_TOUCH_OUTSIDE, isCancelable))
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_TYPE, type)
    }

    private fun answer(button: BipDialogButton) {
        answered = true
        val args = requireArguments()
        val key = args.getString(ARG_RESULT_KEY) ?: return
        val result = bundleOf(
            BipDialogResult.RESULT_KEY to
                if (button == BipDialogButton.Positive) BipDialogResult.VALUE_OK else BipDialogResult.VALUE_CANCEL,
            BUNDLE_KEY_CLICK_BUTTON to button,
            CONFIRMED_KEY to (button == BipDialogButton.Positive),
        )
        args.getBundle(ARG_RESULT_BUNDLE)?.let { result.putAll(it); result.putBundle(RESULT_DATA_KEY, it) }
        result.putString(ACTION_KEY, if (button == BipDialogButton.Positive) "PRIMARY_ACTION" else "SECONDARY_ACTION")
        parentFragmentManager.setFragmentResult(key, result)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val key = arguments?.getString(ARG_DISMISS_KEY)
        if (!answered && key != null && isAdded) parentFragmentManager.setFragmentResult(key, Bundle())
    }

    @JvmOverloads
    fun showDialog(fragmentManager: FragmentManager, tag: String? = TAG) = show(fragmentManager, tag)

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    /** Shows it unless the manager has already saved its state (then nothing is shown). */
    fun showSafely(fragmentManager: FragmentManager, tag: String?) {
        if (!fragmentManager.isStateSaved) show(fragmentManager, tag)
    }

    companion object {
        const val TAG = "BipFragmentDialog"
        const val BUNDLE_KEY_CLICK_BUTTON = "BUNDLE_KEY_CLICK_BUTTON"
        /** The answer as the screens' result listeners also read it: PRIMARY_ACTION (positive) or SECONDARY_ACTION. */
        const val ACTION_KEY = "ACTION_KEY"
        /** true when the answer was the positive button. */
        const val CONFIRMED_KEY = "CONFIRMED_KEY"
        /** The builder's extra bundle, also handed back whole under this key. */
        const val RESULT_DATA_KEY = "RESULT_DATA_KEY"
        internal const val ARG_TITLE = "title"
        internal const val ARG_TITLE_RES = "titleRes"
        internal const val ARG_MESSAGE_RES = "messageRes"
        internal const val ARG_MESSAGE_TEXT = "messageText"
        internal const val ARG_MESSAGE_FORMAT = "messageFormat"
        internal const val ARG_MESSAGE_ARGUMENT = "messageArgument"
        internal const val ARG_ICON = "icon"
        internal const val ARG_POSITIVE = "positive"
        internal const val ARG_NEGATIVE = "negative"
        internal const val ARG_CANCELABLE = "cancelable"
        internal const val ARG_CANCEL_ON_TOUCH_OUTSIDE = "cancelOnTouchOutside"
        internal const val ARG_RESULT_KEY = "resultKey"
        internal const val ARG_DISMISS_KEY = "dismissKey"
        internal const val ARG_RESULT_BUNDLE = "resultBundle"
        private const val STATE_TYPE = "type"
    }
}
