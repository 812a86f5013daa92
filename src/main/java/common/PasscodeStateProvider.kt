package common

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import com.sysabex.passcode.contract.InputPasscodeActivityResult
import com.sysabex.passcode.contract.PasscodeActivityResultDelegate

/** The launcher contract with which a screen asks for the passcode while the app is locked. */
object PasscodeStateProvider {
    @JvmStatic
    fun provide(appModule: Any?): PasscodeActivityResultContract.InputPasscodeActivityResult =
        InputPasscodeActivityResult(PasscodeActivityResultDelegate<PasscodeActivityResultContract.Request.Input>())

    /** The graph's passcode contract provider as a lazy (the name the new-channel screen calls). */
    @JvmStatic
    fun from(provider: javax.inject.Provider<PasscodeActivityResultContract.InputPasscodeActivityResult>) = lazy(provider)

    /** The graph's passcode contract provider as a lazy. */
    @JvmStatic
    fun lazy(provider: javax.inject.Provider<PasscodeActivityResultContract.InputPasscodeActivityResult>): dagger.Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult> =
        dagger.internal.DoubleCheck.lazy(provider)
}
