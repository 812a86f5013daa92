package com.sysabex.bip.test

import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel
import com.sysabex.bip.ui.emergency.ui.progressOf
import common.PermissionCallback

/** The location permission for sharing the user's location with one emergency contact ([jid]): then it is shared. */
class JoinCallCallback(private val fragment: EmergencyFragment, private val host: EmergencyFragment, private val jid: String) :
    PermissionCallback {
    override fun onGranted() {
        fragment.emergencyViewModel().shareLocationToJid(jid, progressOf(host.requireActivity()))
    }
}
