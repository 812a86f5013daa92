/*
 * Subscription hook that publishes IN_PROGRESS on the owner's actionSubject as soon as a send
 * starts.
 */
package com.sysabex.bip.e2e

import io.reactivex.disposables.Disposable

internal class KeyBundleManagerSendKeysStart(
    private val owner: KeyBundleManager,
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        owner.actionSubject.onNext(CallAction.IN_PROGRESS)
    }
}
