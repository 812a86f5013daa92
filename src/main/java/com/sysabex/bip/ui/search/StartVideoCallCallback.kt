/*
 * Starts a video call to the given JID when invoked, building a call request with the video call
 * message type and passing the handler's context as the permission requester; the Boolean argument
 * is not read.
 */
package com.sysabex.bip.ui.search

import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallRequest
import com.sysabex.biputil.permission.PermissionRequester
import com.sysabex.entities.sql.MessageType

internal class StartVideoCallCallback(
    private val jid: String,
    private val handler: SearchClickActionHandler
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        CallManager.instance().startCall(
            BipCall(CallRequest().apply {
                this.jid = this@StartVideoCallCallback.jid
                this.messageType = MessageType.BIP_VIDEO_CALL.value
            }), handler.context() as PermissionRequester
        )
    }
}
