/*
 * Accepts a call state only if it appears in the constructor's list, so an empty list rejects
 * every state.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState

class BgIncomingCallStatesFilter(private val statesFilterList: List<BgIncomingCallState>) : (BgIncomingCallState) -> Boolean {
    override fun invoke(it: BgIncomingCallState): Boolean {
        return statesFilterList.contains(it)
    }
}
