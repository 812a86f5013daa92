/*
 * Picks the display name for a call: the CallInfo's name when it is non-null, otherwise the bound
 * call's defaultDisplayName.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.voip.api.domain.models.BgIncomingCall
import com.sysabex.bip.voip.api.domain.models.CallInfo

class DisplayNameCallInfoMapper(private val call: BgIncomingCall) : (CallInfo) -> String {
    override fun invoke(it: CallInfo): String {
        return it.name ?: call.defaultDisplayName
    }
}
