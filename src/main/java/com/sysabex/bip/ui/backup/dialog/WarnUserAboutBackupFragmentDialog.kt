package com.sysabex.bip.ui.backup.dialog

import android.widget.Button
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.theme.components.BipThemeDialogFragment

/**
 * Tells a user who declined the backup that the chats are not backed up and where to turn it on later. The generated
 * WarnUserAboutBackupFragmentDialog_ inflates fragment_warn_user_about_backup, binds its views and OK, then calls
 * initViews().
 */
open class WarnUserAboutBackupFragmentDialog : BipThemeDialogFragment() {
    @JvmField
    var okButton: Button? = null

    @JvmField
    var secondTextView: TextView? = null

    open fun initViews() {
        secondTextView?.setText(R.string.backup_warn_user_message)
    }

    /** The host screen hears that the user read the warning. */
    interface OnConfirmListener {
        fun onBackupWarningConfirmed()
    }
}
