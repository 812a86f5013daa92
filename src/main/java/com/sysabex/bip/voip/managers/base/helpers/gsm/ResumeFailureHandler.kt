/*
 * When resuming after a cellular call fails, this logs the failure and ends the call through
 * CallManager with RESUME_FAILED; the error's details are not logged.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.voip.VoipErrors

internal class ResumeFailureHandler(
    private val helper: GsmStateVoipHelper
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLogger.error(
            "GsmStateVoipHelper",
            "tryToResumeCall failed. Terminate call",
            null
        )
        (helper.callManager.get() as CallManager).terminateCall(
            VoipErrors.RESUME_FAILED
        )
    }
}
