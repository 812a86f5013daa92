package com.sysabex.bip.ui.emergency.ui.adapter

import android.view.View
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel

/** A contact row's taps: 0 the row (the chat with the contact), 1 its phone icon (a call to the contact). */
class EmergencyItemClickListener(
    private val adapter: EmergencyCallingAdapter,
    private val item: EmergencyUserModel,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.listener.openChat(item.jid)
            1 -> adapter.listener.onCallRequested(item.jid, item.alias, false)
        }
    }
}
