/*
 * Timer callback that moves the manager to INCOMING_EVENT_TIMEOUT and ignores the emitted Long
 * value.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState

class IncomingEventTimeoutAction(private val manager: BgIncomingCallManagerImpl) : (Long) -> Unit {
    override fun invoke(it: Long) {
        manager.setStateInternal(BgIncomingCallState.INCOMING_EVENT_TIMEOUT)
    }
}
