package com.sysabex.core_ui.passcode

/** Hands a passcode-aware screen the contract it launches the passcode input with. */
object BipPasscodeActivityInjector {
    @JvmStatic
    fun inject(activity: BipPasscodeActivity, inputPasscodeActivityResult: PasscodeActivityResultContract.InputPasscodeActivityResult) {
        activity.inputPasscodeActivityResult = inputPasscodeActivityResult
    }
}
