/*
 * Error handler for the registration-state stream that first sets REGISTER_FAILED on the manager,
 * then logs the throwable.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState

class RegistrationErrorHandler(private val manager: BgIncomingCallManagerImpl) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        manager.setStateInternal(BgIncomingCallState.REGISTER_FAILED)
        AppLogger.error("BgIncomingCallManager", "error during listen linphone registration state", it)
    }
}
