/*
 * Handles the outcome of encrypting a new passcode. Success stores the encrypted value under
 * BIP_PRIVACY_OUTPUT_KEY, returns RESULT_OK, clears the lock state and closes the activity.
 */
package com.sysabex.passcode

import android.app.Activity
import com.sysabex.biputil.BipPreferences
import com.sysabex.entities.settings.AppPasswordEncryptionError
import com.sysabex.entities.settings.AppPasswordEncryptionResult
import com.sysabex.entities.settings.AppPasswordEncryptionSuccess
import common.LogUtils
import common.PasscodeLockState

internal class SaveUserPasscodeCallback(
    private val activity: PasscodeInputActivity
) : Function1<AppPasswordEncryptionResult, Unit> {

    override fun invoke(result: AppPasswordEncryptionResult) {
        when (result) {
            is AppPasswordEncryptionSuccess -> {
                BipPreferences.putString("BIP_PRIVACY_OUTPUT_KEY", result.encrypted)
                activity.setResult(Activity.RESULT_OK)
                PasscodeLockState.setLockState(
                    isLocked = false
                )
                activity.finish()
            }
            is AppPasswordEncryptionError -> LogUtils.e(tag = "PasscodeInputActivity", message = "onAppPasswordEncryptionError", throwable = result.throwable)
        }
    }
}
