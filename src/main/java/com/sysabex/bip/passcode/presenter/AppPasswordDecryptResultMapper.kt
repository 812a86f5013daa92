/*
 * Checks a decrypted string against the password the user typed. Only an exact, case-sensitive
 * equal string gives AppPasswordDecryptionSuccess, and any other value gives
 * AppPasswordDecryptionPasswordNotMatch.
 */
package com.sysabex.bip.passcode.presenter

import com.sysabex.entities.settings.AppPasswordDecryptionPasswordNotMatch
import com.sysabex.entities.settings.AppPasswordDecryptionResult
import com.sysabex.entities.settings.AppPasswordDecryptionSuccess

class AppPasswordDecryptResultMapper(private val inputPassword: String) :
    (String) -> AppPasswordDecryptionResult {
    override fun invoke(decrypted: String): AppPasswordDecryptionResult {
        return if (inputPassword == decrypted) {
            AppPasswordDecryptionSuccess
        } else {
            AppPasswordDecryptionPasswordNotMatch
        }
    }
}
