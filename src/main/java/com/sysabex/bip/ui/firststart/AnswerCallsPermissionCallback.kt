/*
 * Routes the user's answer to the answer-phone-calls permission prompt: grant and denial both call
 * openCountryPickerSafe with an empty string, and dismissal does nothing.
 */
package com.sysabex.bip.ui.firststart

import common.Logger
import common.PermissionCallback

internal class AnswerCallsPermissionCallback(private val activity: RegisterSMSValidationActivity) : PermissionCallback {

    override fun onGranted() {
        activity.openCountryPickerSafe("")
    }

    override fun onDenied() {
        Logger.info("RegisterSMSValidationActivity", "answer phone permission denied ")
        activity.openCountryPickerSafe("")
    }

    override fun onDismissed() {
    }
}
