/*
 * Each dialog is built with BipDialogBuilder2, which is given a title, a message, buttons and
 * whether it can be cancelled, and is then shown under BipFragmentDialog.TAG. Calls that pass a
 * Context show nothing, and raise no error, when no FragmentActivity is found behind that context.
 * The FragmentManager overload skips that search. Several entry points only forward to showDialog
 * with fixed or default arguments.
 */
package com.sysabex.bip.theme

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog

/**
 * Shows one-button [BipFragmentDialog]s (title, message, OK) that report no result. A dialog asked
 * for with a Context is shown on the FragmentActivity behind it.
 */
object BipDialogHelper {

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context,
        type: BipDialogType,
        toolbarTitleRes: Int,
        messageRes: Int,
        positiveRes: Int = R.string.dialog_btn_ok,
        cancelable: Boolean = true,
    ) {
        // A context with no FragmentActivity behind it, such as the application context, ends the
        // call here without a dialog.
        val fragmentManager = fragmentManagerOf(context) ?: return
        BipDialogBuilder2(type).apply {
            titleRes = toolbarTitleRes
            this.messageRes = messageRes
            this.positiveRes = positiveRes
            this.cancelable = cancelable
        }.build().showDialog(fragmentManager, BipFragmentDialog.TAG)
    }

    /** The same, with the dialog's request code (the profile editor's 64); the dialog reports no result. */
    @JvmStatic
    fun showDialog(context: Context, type: BipDialogType, toolbarTitleRes: Int, messageRes: Int, positiveRes: Int,
                   cancelable: Boolean, requestCode: Int) = showDialog(context, type, toolbarTitleRes, messageRes, positiveRes, cancelable)

    /**
     * This overload takes ready strings instead of resource ids and a FragmentManager directly, so
     * the caller decides where the dialog lives. The button is always OK.
     */
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, type: BipDialogType, title: String?, message: String?) {
        BipDialogBuilder2(type).apply {
            titleText = title
            this.message = message
            positiveRes = R.string.dialog_btn_ok
        }.build().showDialog(fragmentManager, BipFragmentDialog.TAG)
    }

    /** Tells why a refused permission is needed; its buttons report back under [resultKey]. */
    @JvmStatic
    fun showPermissionRefusedDialog(activity: androidx.fragment.app.FragmentActivity, type: PermissionRefusedDialogType, resultKey: String) {
        // This is an Error-style dialog. The positive button is labelled with the settings string
        // and the negative one with the OK string, and both buttons report under resultKey.
        BipDialogBuilder2(BipDialogType.Error).apply {
            this.messageRes = type.messageRes
            positiveRes = R.string.m_permission_settings
            negativeButtonText = R.string.m_permission_ok
            this.resultKey = resultKey
        }.build().showDialog(activity.supportFragmentManager, BipFragmentDialog.TAG)
    }

    @JvmStatic
    fun showMessageDialog(context: Context, type: BipDialogType, titleRes: Int, messageRes: Int) =
        showDialog(context, type, titleRes, messageRes)

    /** The contacts permission is missing (the participant sheets need it). */
    @JvmStatic
    fun showWarning(context: Context?) {
        context ?: return
        showDialog(context, BipDialogType.Warning, R.string.app_name, R.string.m_permission_contacts_and_call_log)
    }

    @JvmStatic
    fun showWarning(context: Context, type: BipDialogType, titleRes: Int, messageRes: Int) =
        showDialog(context, type, titleRes, messageRes)

    /** Like showDialog, with a message text made at run time (e.g. from an error). */
    @JvmStatic
    fun showDialogWithDetails(
        context: Context,
        type: BipDialogType,
        toolbarTitleRes: Int,
        details: String?,
        positiveRes: Int,
        cancelable: Boolean,
    ) {
        // This uses the same lookup as showDialog: if there is no FragmentActivity, no dialog is
        // shown.
        val fragmentManager = fragmentManagerOf(context) ?: return
        BipDialogBuilder2(type).apply {
            titleRes = toolbarTitleRes
            // details may be null, and it is set as the builder's text message rather than a
            // resource id.
            message = details
            this.positiveRes = positiveRes
            this.cancelable = cancelable
        }.build().showDialog(fragmentManager, BipFragmentDialog.TAG)
    }

    @JvmStatic
    fun showToast(context: Context, messageRes: Int) {
        // Unlike the dialogs, a toast needs no FragmentActivity, so any context works.
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Follows baseContext links from the given context and returns the manager of the first
     * FragmentActivity it reaches. It returns null at the first context that is not a
     * ContextWrapper. Example: a ContextThemeWrapper around an activity yields that activity's
     * manager after one step.
     */
    private fun fragmentManagerOf(context: Context): FragmentManager? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is FragmentActivity) return c.supportFragmentManager
            c = c.baseContext
        }
        return null
    }
}
