package com.sysabex.core_ui.passcode

import dagger.Lazy

/**
 * Hands a passcode-aware screen (a BipPasscodeActivity) the contract it asks for the passcode with,
 * taken from the app graph's lazy provider. Screens call it under several names; each one does the
 * same as BipPasscodeActivityInjector.inject.
 */
object PasscodeLockHelper {
    @JvmStatic
    fun inject(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        BipPasscodeActivityInjector.inject(activity, contract.get())

    @JvmStatic
    fun injectPasscodeState(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        inject(activity, contract)

    @JvmStatic
    fun injectPasscodeLock(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        inject(activity, contract)

    @JvmStatic
    fun injectPasscodeManager(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        inject(activity, contract)

    @JvmStatic
    fun attach(activity: BipPasscodeActivity, contract: Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult>) =
        inject(activity, contract)
}
