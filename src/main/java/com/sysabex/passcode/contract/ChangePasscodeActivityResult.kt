/*
 * Typed activity-result contract for passcode change requests: it opens the shared passcode input
 * screen through the delegate's intent builder and turns the returned code into a result.
 */
package com.sysabex.passcode.contract

import android.content.Context
import android.content.Intent

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract

internal class ChangePasscodeActivityResult(
    private val delegate: PasscodeActivityResultDelegate<*>,
) : PasscodeActivityResultContract.ChangePasscodeActivityResult() {
    override fun createIntent(
        context: Context,
        input: PasscodeActivityResultContract.Request.Change,
    ): Intent {
        return PasscodeActivityResultDelegate.createInputIntent(context, input)
    }

    /**
     * Only the result code matters here; the returned Intent and its extras are not read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PasscodeActivityResultContract.Result? {
        return delegate.mapResultCode(resultCode)
    }
}
