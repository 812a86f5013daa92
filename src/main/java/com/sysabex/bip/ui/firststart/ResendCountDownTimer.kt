/*
 * Counts down the resend wait in one-second ticks, marking the activity as verifying and showing
 * the remaining time in both countdown views, then resets the verification UI on finish. Started
 * by startResendCountdown and cancelled in onDestroy.
 */
package com.sysabex.bip.ui.firststart

import android.os.CountDownTimer

internal class ResendCountDownTimer(
    private val activity: RegisterSMSValidationActivity,
    durationMs: Long
) : CountDownTimer(durationMs, 1000L) {

    override fun onTick(remainingMs: Long) {
        activity.markVerifying()
        val timeText = RegisterSMSValidationActivity.formatCountdown(remainingMs)
        activity.counterText?.text = timeText
        activity.verifyingCountdownText?.text = timeText
    }

    override fun onFinish() {
        activity.resetVerificationUi()
    }
}
