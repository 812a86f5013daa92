/*
 * Builds a lazy Single that runs the crypto callable on the entity, with threading taken from the
 * presenter's encryptRepository.
 */
package com.sysabex.passcode.presenter

import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity

import io.reactivex.Single

import common.PasswordCryptoCallable

internal class AppPasswordEncryptStep(private val presenter: AppPasswordPresenter)
    : Function1<AppPasswordEncryptDecryptEntity, Single<String>> {
    override fun invoke(entity: AppPasswordEncryptDecryptEntity): Single<String> {
        val repository = presenter.encryptRepository
        // mode 1 is the encryption path
        val source = Single.fromCallable(PasswordCryptoCallable(entity, 1))
        // The work starts only on subscription. The emitted String matches the input type of
        // AppPasswordEncryptResultMapper.
        return source.subscribeOn(repository.subscribeOn.scheduler).observeOn(repository.observeOn.scheduler)
    }
}
