package com.sysabex.bip.battery.impl

import android.content.DialogInterface
import com.sysabex.bip.ui.hyperlink.JoinGroupHyperlinkLauncher

/**
 * The dismiss listener of a dialog that [launcher] keeps ([id] is its caller's listener number, 9 for the
 * join-success dialog): once the dialog is gone the launcher no longer holds it.
 */
class DismissListenerAdapter(private val launcher: JoinGroupHyperlinkLauncher, private val id: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (launcher.dialog === dialog) launcher.dialog = null
    }
}
