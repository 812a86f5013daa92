package com.sysabex.bip.ui.emergency.ui.dialogs

import android.view.View

/**
 * The contact profile's actions: 0 back, 1 delete, 2 call, 3 message, 4 location. Each but back goes to the screen
 * hosting the dialog (EmergencyHost) with the contact; the dialog then closes.
 */
class ButtonClickListener(private val dialog: EmergencyContactProfileDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = dialog.emergencyHost
        val jid = dialog.contactJid.orEmpty()
        when (action) {
            1 -> host?.onDeleteContactRequested(jid)
            2 -> host?.onCallRequested(dialog.contactNumber.orEmpty(), dialog.contactAlias.orEmpty(), false)
            3 -> host?.openChat(jid)
            4 -> host?.onLocationRequested(jid)
        }
        dialog.dismiss()
    }
}
