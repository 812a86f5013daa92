/*
 * Builds a single-choice confirm dialog that lists delete options and reports the picked one as an
 * Option through deleteCallback. Labels and Option values are added to two lists in the same
 * order, so the row at position i stands for options[i]. That options list and this object go to
 * DeleteOptionClickListener. The three listener fields are read only when buildDialog runs, so
 * they must be set before that call.
 */
package com.sysabex.bip.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.sysabex.bip.R
import com.sysabex.bip.sms.ui.activities.SmsSettingsActivity
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog
import common.ConfirmDialogBuilder
import common.DeleteOptionClickListener

/**
 * DeleteMessageDialog is used for deleting messages, it passes the delete option the user selects
 * to [deleteCallback]
 */
class DeleteMessageDialog(
    private val context: Context,
    private val showDeleteFromMe: Boolean,
    private val showDeleteFromEveryone: Boolean,
    val deleteCallback: DeleteCallback
) {

    /**
     * Secondary constructor, which forces [showDeleteFromMe] to true
     */
    constructor(
        context: Context,
        showDeleteFromEveryone: Boolean,
        deleteCallback: DeleteCallback
    ) :
            this(context, true, showDeleteFromEveryone, deleteCallback)


    /**
     * Passed to the builder as they are at build time; assigning them after buildDialog does not
     * affect a dialog already built.
     */
    var alertListener: BipAlertDialog.DialogListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null

    fun buildDialog(): BipAlertDialog {

        //Constructing dialog options
        val list = ArrayList<String>()
        // Kept parallel to list: each branch adds one label and one Option together, so a row
        // index maps straight to its Option.
        val options = ArrayList<Option>()
        if (showDeleteFromMe) {
            list.add(context.getString(R.string.recall_message_delete_from_me))
            options.add(Option.DELETE)
        }

        // Example: showDeleteFromMe false and showDeleteFromEveryone true give list of one label
        // and options [RECALL], so row 0 means RECALL.
        if (showDeleteFromEveryone) {
            list.add(context.getString(R.string.recall_message_delete_from_everyone))
            options.add(Option.RECALL)
        }

        // Checked index 0 preselects the first shown row, which is DELETE whenever
        // showDeleteFromMe is true.
        return ConfirmDialogBuilder(context)
            .setSingleChoiceItems(list.toTypedArray<CharSequence>(),
                0,
                DeleteOptionClickListener(this, options)
            )
            .setPositiveButton(R.string.dialog_btn_ok)
            .setNegativeButton(R.string.dialog_btn_cancel)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .prepare()
            .setOnDismissListener(onDismissListener)
            .setOnCancelListener(onCancelListener)
            .setDialogListener(alertListener).create()
    }

    interface DeleteCallback {
        fun onOptionSelected(option: Option)
    }

    enum class Option {
        DELETE,    // delete from me
        RECALL //delete from everyone
    }

    /**
     * Hands a ready DialogFragment to the settings activity for display; it plays no part in the
     * delete flow.
     */
    class SmsSettingsFragmentListener(private val settingsActivity: SmsSettingsActivity) :
        ImageInTopPopup.FragmentListener {

        override fun onFragmentReady(settingsFragment: DialogFragment) {
            settingsActivity.showDialogFragment(settingsFragment)
        }
    }
}
