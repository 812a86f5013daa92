package com.sysabex.biputil

import androidx.activity.result.ActivityResultCallback
import com.sysabex.core_ui.passcode.BipPasscodeActivity
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract

/** Hands the passcode screen's result to the screen that asked for it. */
class PasscodeResultCallback(private val activity: BipPasscodeActivity) : ActivityResultCallback<PasscodeActivityResultContract.Result> {
    override fun onActivityResult(result: PasscodeActivityResultContract.Result) {
        activity.onPasscodeResult(result)
    }
}
