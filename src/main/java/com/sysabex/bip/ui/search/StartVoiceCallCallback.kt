/*
 * Starts a voice call to the stored JID with the stored origin and the CALL message type whenever
 * invoked; the Boolean argument is not read.
 */
package com.sysabex.bip.ui.search

import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.entities.sql.MessageType

internal class StartVoiceCallCallback(
    private val jid: String,
    private val origin: CallOrigin
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        CallManager.instance().startVoiceCall(
            jid,
            origin,
            MessageType.CALL
        )
    }
}
