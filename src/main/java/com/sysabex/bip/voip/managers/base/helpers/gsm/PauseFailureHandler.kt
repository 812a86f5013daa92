/*
 * When pausing the VoIP call for a cellular call fails, this logs the failure and has the helper
 * drop the call on the given Core, passing incomingGsm through.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import com.sysabex.bip.logger.AppLogger
import org.linphone.core.Core

internal class PauseFailureHandler(
    private val helper: GsmStateVoipHelper,
    private val lc: Core,
    private val incomingGsm: Boolean
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        AppLogger.error(
            "GsmStateVoipHelper",
            "tryToPauseCall failed. Drop call. incomingGsm=$incomingGsm",
            null
        )
        helper.dropCall(lc, incomingGsm)
    }
}
