package com.sysabex.core_ui.passcode

import dagger.Lazy

/** Hands a passcode-aware screen its passcode contract from the graph (as PasscodeLockHelper.inject does). */
object PasscodeInjector {
    @JvmStatic
    fun inject(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        PasscodeLockHelper.inject(activity, contract)
}
