package com.sysabex.bip.onboarding

import common.Logger
import common.PermissionCallback
import common.PermissionStepSkipped

/**
 * OnboardingActivity's permission answers: case 1 the debug storage request (only logged), case 3 the phone
 * permissions, after which the phone-number step goes on (granted or not).
 */
class OnboardingCallback(private val activity: OnboardingActivity, private val case: Int) : PermissionCallback {
    override fun onGranted() = done("granted")
    override fun onDenied() = done("denied")
    override fun onDismissed() = done("dismissed")

    private fun done(answer: String) {
        Logger.i("OnboardingActivity", "permission request $case $answer")
        if (case == 3) activity.viewModel.onEvent(PermissionStepSkipped)
    }
}
