/*
 * Contract for passcode settings requests, built on the delegate like its sibling contracts, with
 * the same target activity and the same result mapping.
 */
package com.sysabex.passcode.contract

import android.content.Context
import android.content.Intent

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract

internal class SettingsPasscodeActivityResult(
    private val delegate: PasscodeActivityResultDelegate<*>,
) : PasscodeActivityResultContract.SettingsPasscodeActivityResult() {
    override fun createIntent(
        context: Context,
        input: PasscodeActivityResultContract.Request.Settings,
    ): Intent {
        return PasscodeActivityResultDelegate.createInputIntent(context, input)
    }

    /**
     * Any code other than RESULT_OK, custom codes included, comes back as CANCELED.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PasscodeActivityResultContract.Result? {
        return delegate.mapResultCode(resultCode)
    }
}
