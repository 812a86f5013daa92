/*
 * Starts the IVR call request when READ_CALL_LOG is granted, only logs a denial, and ignores
 * dismissal.
 */
package com.sysabex.bip.ui.firststart

import common.Logger
import common.PermissionCallback

internal class CallLogPermissionCallback(private val activity: RegisterSMSValidationActivity) : PermissionCallback {

    override fun onGranted() {
        activity.triggerIvr()
    }

    override fun onDenied() {
        Logger.info("RegisterSMSValidationActivity", "call log permission denied ")
    }

    override fun onDismissed() {
    }
}
