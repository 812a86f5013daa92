/*
 * Logs each phone call state and records whether a cellular call is active.
 */
package com.sysabex.bip.voip.managers.base.helpers

import android.telephony.TelephonyManager
import com.sysabex.bip.logger.AppLogger

internal class GsmCallStateObserver(
    private val helper: LinphoneStateHelper
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        AppLogger.info("LinphoneStateHelper", "checkNeedToPing -> gsm state: $it")
        // Nothing is updated while pingState is null, and a null call state counts as an active
        // call.
        helper.pingState?.let { state ->
            state.isGsmCallActive = it == null || it != TelephonyManager.CALL_STATE_IDLE
        }
    }
}
