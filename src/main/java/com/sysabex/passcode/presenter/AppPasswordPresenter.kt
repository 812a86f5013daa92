/*
 * Builds two RxJava Single chains that start from AppPasswordEncryptDecryptEntity, which pairs a
 * value with the jid. checkPassword decrypts the stored value in AppPasswordDecryptStep, then lets
 * the mapper judge the input against it. savePassword encrypts the input in
 * AppPasswordEncryptStep. Because of onErrorReturn, a subscriber gets every failure as a result
 * value, never through onError.
 */
package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordDecryptionError
import com.sysabex.entities.settings.AppPasswordDecryptionResult
import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity
import com.sysabex.entities.settings.AppPasswordEncryptionError
import com.sysabex.entities.settings.AppPasswordEncryptionResult
import common.AppPasswordCrypto
import io.reactivex.Single

/**
 * Checks an entered passcode against the stored encrypted one, and encrypts a new passcode, each
 * on its crypto's threads; failures come back as the Error results.
 */
class AppPasswordPresenter(
    encryptAppPassword: AppPasswordCrypto,
    decryptAppPassword: AppPasswordCrypto
) {
    /**
     * Public so that the step objects, which are handed this presenter, can reach the two crypto
     * objects.
     */
    val encryptRepository = encryptAppPassword
    val decryptRepository = decryptAppPassword

    /**
     * Only the stored value goes into the entity; the typed input reaches only the result mapper.
     */
    fun checkPassword(input: String, storedEncrypted: String, jid: String): Single<AppPasswordDecryptionResult> =
        Single.just(AppPasswordEncryptDecryptEntity(storedEncrypted, jid))
            .flatMap(AppPasswordDecryptStep(this))
            .map(AppPasswordDecryptResultMapper(input))
            .onErrorReturn { AppPasswordDecryptionError(it) }

    fun savePassword(input: String, jid: String): Single<AppPasswordEncryptionResult> =
        Single.just(AppPasswordEncryptDecryptEntity(input, jid))
            .flatMap(AppPasswordEncryptStep(this))
            .map(AppPasswordEncryptResultMapper)
            .onErrorReturn { AppPasswordEncryptionError(it) }
}
