package com.sysabex.bip.test

import com.sysabex.bip.conference.model.ConfRoom
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel
import com.sysabex.bip.ui.emergency.ui.progressOf
import com.sysabex.bip.ui.search.SearchClickActionHandler
import com.sysabex.bip.voip.api.domain.managers.VoipDomainManager
import com.sysabex.bip.voip.conference.ConferenceManager
import common.PermissionCallback

/**
 * A job that waits for its permissions: the location for sharing the user's location with one emergency contact (then
 * it is shared), or the microphone (and camera) for joining a group call from the calls search (then, while the search screen
 * is there, the room is joined through the conference manager, with the origin given).
 */
class JoinCallCallback private constructor(private val granted: () -> Unit) : PermissionCallback {

    constructor(fragment: EmergencyFragment, host: EmergencyFragment, jid: String) :
        this({ fragment.emergencyViewModel().shareLocationToJid(jid, progressOf(host.requireActivity())) })

    internal constructor(handler: SearchClickActionHandler, origin: Int, confRoom: ConfRoom?, dispatcher: VoipDomainManager) :
        this({ if (confRoom != null) handler.whenResolved { (dispatcher as ConferenceManager).join(confRoom, origin) } })

    override fun onGranted() = granted()
}
