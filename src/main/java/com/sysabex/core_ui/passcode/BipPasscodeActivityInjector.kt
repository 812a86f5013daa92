package com.sysabex.core_ui.passcode

/** Member injection of the passcode-aware screens. */
object BipPasscodeActivityInjector {
    @JvmStatic
    fun inject(activity: BipPasscodeActivity, inputPasscodeActivityResult: PasscodeActivityResultContract.InputPasscodeActivityResult) {
        activity.inputPasscodeActivityResult = inputPasscodeActivityResult
    }
}
