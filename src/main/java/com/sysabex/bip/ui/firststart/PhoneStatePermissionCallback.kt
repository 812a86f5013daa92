/*
 * Handles the phone-state permission result: on API 28 and above a grant goes on to request
 * ANSWER_PHONE_CALLS, while older versions and a denial call openCountryPickerSafe with an empty
 * string.
 */
package com.sysabex.bip.ui.firststart

import android.os.Build
import common.Logger
import common.PermissionCallback

class PhoneStatePermissionCallback(
    private val activity: RegisterSMSValidationActivity
) : PermissionCallback {

    override fun onGranted() {
        // ANSWER_PHONE_CALLS was added in API 28 (P), so only those versions ask for it before
        // continuing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.answerPhoneCall()
        } else {
            activity.openCountryPickerSafe("")
        }
    }

    override fun onDenied() {
        Logger.info("RegisterSMSValidationActivity", "phone state permission denied ")
        activity.openCountryPickerSafe("")
    }

    override fun onDismissed() {
    }
}
