package com.sysabex.bip.ui.base

import android.content.Intent
import com.sysabex.secretchat.logic.service.SecretCountdownService

/** Int-selector action of a screen. Case 0: starts the secret countdown of a shown message (its packet id). */
class ActivityAction(private val activity: BaseFragmentActivity, private val id: Int) : (String?) -> Unit {
    override fun invoke(pid: String?) {
        if (id == 0 && pid != null) {
            activity.startService(Intent(activity, SecretCountdownService::class.java).putExtra("packet_id", pid))
        }
    }
}
