package com.sysabex.bip.theme.dialogs

import android.os.Bundle
import com.sysabex.bip.theme.dialogs.BipFragmentDialog.Companion as Keys

/**
 * Sets up a [BipFragmentDialog] of a [type]: title, message, icon, a positive and a negative button,
 * whether it can be cancelled, the fragment-result key its answer comes back under (and an extra
 * bundle handed back with it), and a key reported when it is dismissed without an answer.
 *
 * Its callers name the same settings in several ways; each group of fields below is one setting,
 * and build() takes the first one set.
 */
class BipDialogBuilder2(val type: BipDialogType) {
    @JvmField var titleRes: Int = 0
    @JvmField var titleText: CharSequence? = null

    @JvmField var messageRes: Int = 0
    @JvmField var messageResId: Int = 0
    @JvmField var messageTextResId: Int = 0
    @JvmField var htmlTextResId: Int = 0
    @JvmField var messageFormatResId: Int = 0
    private var messageArgument: String? = null
    private var messageValue: Any? = null

    @JvmField var positiveRes: Int = 0
    @JvmField var positiveButtonRes: Int = 0
    @JvmField var positiveButtonResId: Int = 0
    @JvmField var positiveButtonText: Int = 0
    @JvmField var positiveButtonTextRes: Int = 0
    @JvmField var positiveButtonTextResId: Int = 0
    @JvmField var positiveTextRes: Int = 0
    @JvmField var positiveText: Int = 0
    @JvmField var buttonRes: Int = 0
    @JvmField var buttonText: Int = 0
    @JvmField var buttonTextResId: Int = 0
    @JvmField var okButtonTextResId: Int = 0
    @JvmField var primaryBtnTextRes: Int = 0
    @JvmField var bottomButtonPosResId: Int = 0

    @JvmField var negativeRes: Int = 0
    @JvmField var negativeButtonRes: Int = 0
    @JvmField var negativeButtonText: Int = 0
    @JvmField var negativeButtonTextRes: Int = 0
    @JvmField var negativeButtonTextResId: Int = 0
    @JvmField var negativeTextRes: Int = 0
    @JvmField var negativeText: Int = 0
    @JvmField var secondaryBtnTextRes: Int = 0
    /** The secondary (negative) button is shown only when this is set (or no other negative name). */
    @JvmField var showSecondButton: Boolean = true

    @JvmField var drawableIconRes: Int = 0

    @JvmField var cancelable: Boolean = true
    @JvmField var isCancelable: Boolean = true
    @JvmField var isCancellable: Boolean = true
    @JvmField var canceledOnTouchOutside: Boolean = true
    /** Kept as set; the dialog always closes on a button press. */
    @JvmField var dismissOnPositive: Boolean = true
    @JvmField var showSuspense: Boolean = false

    @JvmField var resultKey: String? = null
    @JvmField var requestKey: String? = null
    @JvmField var dialogResultKey: String? = null
    @JvmField var resultFragmentResultKey: String? = null
    @JvmField var keyBipDialogListener: String? = null
    @JvmField var dismissFragmentResultKey: String? = null
    @JvmField var resultBundle: Bundle? = null

    /** The title: a string resource id or the text. */
    var title: Any?
        get() = titleText ?: titleRes
        set(value) { if (value is Int) titleRes = value else titleText = value as CharSequence? }

    /** The message: a string resource id or the text. */
    var message: Any?
        get() = messageValue
        set(value) { messageValue = value }

    /** Same as [message]. */
    var messageText: Any?
        get() = messageValue
        set(value) { messageValue = value }

    fun title(res: Int) { titleRes = res }
    fun positiveButton(res: Int) { positiveRes = res }
    fun negativeButton(res: Int) { negativeRes = res }

    /** The argument put into [messageFormatResId]. */
    fun setMessageArgument(argument: String?) { messageArgument = argument }

    fun setArguments(bundle: Bundle) = addBundle(bundle)
    fun setResultBundle(bundle: Bundle) = addBundle(bundle)
    fun addBundle(bundle: Bundle) {
        resultBundle = (resultBundle ?: Bundle()).apply { putAll(bundle) }
    }

    /** The dialog's message text. */
    fun applyMessage(text: String) {
        message = text
    }

    fun build(): BipFragmentDialog {
        val args = Bundle()
        titleText?.let { args.putCharSequence(Keys.ARG_TITLE, it) }
        args.putInt(Keys.ARG_TITLE_RES, titleRes)
        val messageId = first(messageRes, messageResId, messageTextResId, htmlTextResId, (messageValue as? Int) ?: 0)
        args.putInt(Keys.ARG_MESSAGE_RES, messageId)
        (messageValue as? CharSequence)?.let { args.putCharSequence(Keys.ARG_MESSAGE_TEXT, it) }
        args.putInt(Keys.ARG_MESSAGE_FORMAT, messageFormatResId)
        args.putString(Keys.ARG_MESSAGE_ARGUMENT, messageArgument)
        args.putInt(Keys.ARG_ICON, drawableIconRes)
        args.putInt(Keys.ARG_POSITIVE, first(positiveRes, positiveButtonRes, positiveButtonResId, positiveButtonText,
            positiveButtonTextRes, positiveButtonTextResId, positiveTextRes, positiveText, buttonRes, buttonText,
            buttonTextResId, okButtonTextResId, primaryBtnTextRes, bottomButtonPosResId))
        args.putInt(Keys.ARG_NEGATIVE, first(negativeRes, negativeButtonRes, negativeButtonText, negativeButtonTextRes,
            negativeButtonTextResId, negativeTextRes, negativeText, if (showSecondButton) secondaryBtnTextRes else 0))
        val canCancel = cancelable && isCancelable && isCancellable
        args.putBoolean(Keys.ARG_CANCELABLE, canCancel)
        args.putBoolean(Keys.ARG_CANCEL_ON_TOUCH_OUTSIDE, canCancel && canceledOnTouchOutside)
        args.putString(Keys.ARG_RESULT_KEY,
            resultKey ?: requestKey ?: dialogResultKey ?: resultFragmentResultKey ?: keyBipDialogListener)
        args.putString(Keys.ARG_DISMISS_KEY, dismissFragmentResultKey)
        resultBundle?.let { args.putBundle(Keys.ARG_RESULT_BUNDLE, it) }
        return BipFragmentDialog().also {
            it.type = type
            it.arguments = args
        }
    }

    fun create(): BipFragmentDialog = build()

    private fun first(vararg ids: Int): Int = ids.firstOrNull { it != 0 } ?: 0
}
