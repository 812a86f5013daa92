/*
 * Wraps the given string unchanged in AppPasswordEncryptionSuccess; there is no failure branch, so
 * every input gives success.
 */
package com.sysabex.bip.passcode.presenter

import com.sysabex.entities.settings.AppPasswordEncryptionResult
import com.sysabex.entities.settings.AppPasswordEncryptionSuccess

object AppPasswordEncryptResultMapper : (String) -> AppPasswordEncryptionResult {
    override fun invoke(it: String): AppPasswordEncryptionResult {
        return AppPasswordEncryptionSuccess(it)
    }
}
