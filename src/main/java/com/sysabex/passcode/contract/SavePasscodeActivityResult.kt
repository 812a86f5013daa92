/*
 * Save-request contract that shares the delegate's behaviour: it launches the passcode input
 * activity with the request attached and maps the result code.
 */
package com.sysabex.passcode.contract

import android.content.Context
import android.content.Intent

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract

internal class SavePasscodeActivityResult(
    private val delegate: PasscodeActivityResultDelegate<*>,
) : PasscodeActivityResultContract.SavePasscodeActivityResult() {
    override fun createIntent(
        context: Context,
        input: PasscodeActivityResultContract.Request.Save,
    ): Intent {
        return PasscodeActivityResultDelegate.createInputIntent(context, input)
    }

    /**
     * Returned data is not read, so RESULT_OK gives OK whatever the Intent holds.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PasscodeActivityResultContract.Result? {
        return delegate.mapResultCode(resultCode)
    }
}
