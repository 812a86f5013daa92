/*
 * Contract for passcode input requests that reuses the delegate: the same input activity is
 * launched, and its result code alone becomes OK or CANCELED.
 */
package com.sysabex.passcode.contract

import android.content.Context
import android.content.Intent

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract

internal class InputPasscodeActivityResult(
    private val delegate: PasscodeActivityResultDelegate<*>,
) : PasscodeActivityResultContract.InputPasscodeActivityResult() {
    override fun createIntent(context: Context, input: PasscodeActivityResultContract.Request.Input): Intent {
        return PasscodeActivityResultDelegate.createInputIntent(context, input)
    }

    /**
     * In practice this is always non-null, since mapResultCode returns a value for every code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PasscodeActivityResultContract.Result? {
        return delegate.mapResultCode(resultCode)
    }
}
