/*
 * Receives an SMS code on HMS and fills it into the activity's input only when the activity is
 * resumed. Codes arriving in any other lifecycle state are dropped.
 */
package com.sysabex.bip.ui.firststart

import androidx.lifecycle.Lifecycle
import common.Logger
import common.SmsCodeReceiver

internal class ValidationCodeReceiver(private val activity: RegisterSMSValidationActivity) : SmsCodeReceiver() {
    override fun onCodeReceived(otp: String?) {
        Logger.debug("RegisterSMSValidationActivity", "onCodeReceived")
        val state = activity.lifecycle.currentState
        // RESUMED is the highest lifecycle state, so this check passes only while the activity is
        // resumed.
        if (state.compareTo(Lifecycle.State.RESUMED) >= 0) {
            activity.fillCode(otp)
        }
    }
}
