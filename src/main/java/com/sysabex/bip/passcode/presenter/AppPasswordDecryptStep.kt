/*
 * Turns an entity into a Single that runs AppPasswordCallable with the flag 0, doing the work on
 * Schedulers.e and delivering the resulting string on the Android main thread.
 */
package com.sysabex.bip.passcode.presenter

import com.sysabex.data.repositories.AppPasswordCallable
import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppPasswordDecryptStep(private val presenter: AppPasswordPresenter) :
    (AppPasswordEncryptDecryptEntity) -> SingleSource<out String> {
    override fun invoke(entity: AppPasswordEncryptDecryptEntity): SingleSource<out String> {
        // fromCallable waits until subscription to run the callable, and an exception it throws
        // reaches the subscriber as an error.
        return Single.fromCallable(AppPasswordCallable(entity, 0))
            .subscribeOn(Schedulers.e)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
