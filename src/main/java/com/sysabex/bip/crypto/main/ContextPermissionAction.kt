package com.sysabex.bip.crypto.main

import android.content.Context
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel
import common.PermissionCallback

/**
 * A permission answer handed to a screen with its context; [kind] names the call site. Kind 6: the emergency page's
 * location permission, once granted the location updates start and then the Bluetooth search.
 */
class ContextPermissionAction(private val fragment: EmergencyFragment, private val context: Context, private val kind: Int) :
    PermissionCallback {
    override fun onGranted() {
        if (kind == 6 && fragment.isAdded) {
            fragment.emergencyViewModel().locationManager.start()
            fragment.checkLocationProviderAndStart()
        }
    }
}
