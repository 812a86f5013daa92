/*
 * Joins a call from a call history result by requesting the permissions the room's call type needs
 * and handing the room to JoinCallCallback to continue.
 */
package com.sysabex.bip.ui.search

import android.Manifest
import com.sysabex.bip.test.JoinCallCallback
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.bip.conference.model.ConfRoom

internal class CallHistoryJoinClickCallback(
    private val handler: SearchClickActionHandler,
    private val confRoom: ConfRoom?
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // If either the VoIP domain manager or the permission manager is null, nothing is
        // requested.
        val callsUiEventDispatcher = handler.voipDomainManager() ?: return
        // A null room or any call type other than "video" asks only for audio recording.
        val isVideoCall = confRoom?.callType == "video"
        handler.permissionManager()?.request(
            JoinCallCallback(handler, 2, confRoom, callsUiEventDispatcher),
            *(if (isVideoCall) PermissionConstants.videoCallPermissions
            else arrayOf(Manifest.permission.RECORD_AUDIO))
        )
    }
}
