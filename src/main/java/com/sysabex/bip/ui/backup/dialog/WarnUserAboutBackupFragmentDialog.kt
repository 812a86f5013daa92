package com.sysabex.bip.ui.backup.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sysabex.bip.R

/** Tells a user who declined the backup that the chats are not backed up and where to turn it on later. */
open class WarnUserAboutBackupFragmentDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.backup_warn_user_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
