package com.sysabex.core_ui.passcode

import dagger.Lazy

/** Hands a passcode-aware screen its passcode contract under the name the channel info screen calls. */
object PasscodeActivityInjector {
    @JvmStatic
    fun injectPasscodeHandler(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        PasscodeLockHelper.inject(activity, contract)
}
