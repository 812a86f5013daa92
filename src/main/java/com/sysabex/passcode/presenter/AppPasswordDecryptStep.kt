/*
 * Builds a lazy Single that runs the crypto callable on the entity, using the schedulers of the
 * presenter's decryptRepository.
 */
package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity

import io.reactivex.Single

import common.PasswordCryptoCallable

internal class AppPasswordDecryptStep(private val presenter: AppPasswordPresenter)
    : Function1<AppPasswordEncryptDecryptEntity, Single<String>> {
    override fun invoke(entity: AppPasswordEncryptDecryptEntity): Single<String> {
        val repository = presenter.decryptRepository
        // mode 0 is the decryption path
        val source = Single.fromCallable(PasswordCryptoCallable(entity, 0))
        // Nothing runs until subscription. subscribeOn picks the thread for the callable, and
        // observeOn picks the thread that receives the string.
        return source.subscribeOn(repository.subscribeOn.scheduler).observeOn(repository.observeOn.scheduler)
    }
}
