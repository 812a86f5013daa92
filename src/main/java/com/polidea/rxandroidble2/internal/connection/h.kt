package com.polidea.rxandroidble2.internal.connection

import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel
import common.PermissionCallback

/**
 * A permission answer under a short library name; [kind] names the call site. Kind 6: the emergency page's location
 * permission after location was turned on in the settings: the updates start, then the Bluetooth search.
 */
class h(private val fragment: EmergencyFragment, private val kind: Int) : PermissionCallback {
    override fun onGranted() {
        if (kind == 6 && fragment.isAdded) {
            fragment.emergencyViewModel().locationManager.start()
            fragment.checkLocationProviderAndStart()
        }
    }
}
