/*
 * Wraps an encrypted password string in a success result. This stateless object never produces a
 * failure case.
 */
package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordEncryptionResult
import com.sysabex.entities.settings.AppPasswordEncryptionSuccess

internal object AppPasswordEncryptResultMapper : Function1<String, AppPasswordEncryptionResult> {
    override fun invoke(encryptedPassword: String): AppPasswordEncryptionResult {
        return AppPasswordEncryptionSuccess(encryptedPassword)
    }
}
