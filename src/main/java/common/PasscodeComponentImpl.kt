package common

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import com.sysabex.passcode.contract.InputPasscodeActivityResult
import com.sysabex.passcode.contract.PasscodeActivityResultDelegate
import core.AppModule

/** The passcode screens' graph: the application component they take their stores from. */
class PasscodeComponentImpl(val appComponent: Any)

/** Builds the launcher contract for passcode input requests. */
object PasscodeStateProvider {
    @JvmStatic
    fun provide(appModule: AppModule): PasscodeActivityResultContract.InputPasscodeActivityResult =
        InputPasscodeActivityResult(PasscodeActivityResultDelegate<PasscodeActivityResultContract.Request.Input>())
}
