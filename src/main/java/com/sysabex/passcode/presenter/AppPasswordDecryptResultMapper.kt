/*
 * Compares the password the user typed with the decrypted password and reports success or
 * mismatch.
 */
package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordDecryptionPasswordNotMatch
import com.sysabex.entities.settings.AppPasswordDecryptionResult
import com.sysabex.entities.settings.AppPasswordDecryptionSuccess

internal class AppPasswordDecryptResultMapper(private val inputPassword: String)
    : Function1<String, AppPasswordDecryptionResult> {
    override fun invoke(decryptedPassword: String): AppPasswordDecryptionResult {
        // This is exact, case-sensitive String equality, so "1234" against "1234 " gives a
        // mismatch.
        return if (inputPassword == decryptedPassword) {
            AppPasswordDecryptionSuccess
        } else {
            AppPasswordDecryptionPasswordNotMatch
        }
    }
}
