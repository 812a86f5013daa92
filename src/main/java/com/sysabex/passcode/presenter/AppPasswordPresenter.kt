package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordDecryptionError
import com.sysabex.entities.settings.AppPasswordDecryptionResult
import com.sysabex.entities.settings.AppPasswordEncryptionError
import com.sysabex.entities.settings.AppPasswordEncryptionResult
import common.AppPasswordCrypto
import io.reactivex.Single

/** Encrypts a new passcode and checks an entered one against the stored passcode. */
class AppPasswordPresenter(
    val encryptAppPassword: AppPasswordCrypto,
    val decryptAppPassword: AppPasswordCrypto,
) {
    val encryptRepository: AppPasswordCrypto get() = encryptAppPassword
    val decryptRepository: AppPasswordCrypto get() = decryptAppPassword

    fun encrypt(passcode: String): Single<AppPasswordEncryptionResult> =
        Single.fromCallable { encryptRepository.entity(passcode) }
            .flatMap { AppPasswordEncryptStep(this).invoke(it) }
            .map { AppPasswordEncryptResultMapper.invoke(it) }
            .onErrorReturn { AppPasswordEncryptionError(it) }

    fun decrypt(inputPassword: String): Single<AppPasswordDecryptionResult> =
        Single.fromCallable {
            val stored = decryptRepository.localSettingsStore.getString("BIP_PRIVACY_OUTPUT_KEY")
                ?: throw IllegalStateException("no passcode is set")
            decryptRepository.entity(stored)
        }
            .flatMap { AppPasswordDecryptStep(this).invoke(it) }
            .map { AppPasswordDecryptResultMapper(inputPassword).invoke(it) }
            .onErrorReturn { AppPasswordDecryptionError(it) }
}
