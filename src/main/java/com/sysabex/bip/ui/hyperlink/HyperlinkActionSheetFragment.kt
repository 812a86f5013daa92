/*
 * Builds the dialog for a long-pressed link: the link's data becomes the title, and the one item,
 * copy, puts that data on the clipboard as plain text.
 */
package com.sysabex.bip.ui.hyperlink

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sysabex.bip.R

/** The actions on a long-pressed link (argument EXTRA_HYPERLINK): copy its text. */
class HyperlinkActionSheetFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was created without arguments, and the cast
        // fails if EXTRA_HYPERLINK holds anything but a Hyperlink.
        val hyperlink = requireArguments().getSerializable("EXTRA_HYPERLINK") as Hyperlink
        return AlertDialog.Builder(requireContext())
            .setTitle(hyperlink.data)
            .setItems(arrayOf(getString(R.string.hyperlink_action_copy))) { _, _ ->
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the link type's text tag; only the link's data is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText(hyperlink.type.text, hyperlink.data))
            }
            .create()
    }
}
