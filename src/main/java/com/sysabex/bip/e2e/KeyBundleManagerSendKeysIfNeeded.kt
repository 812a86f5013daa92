/*
 * Decides whether to send the key bundle, checking in order: skip when the signed key is already
 * registered, skip when the owner's actionSubject shows IN_PROGRESS, otherwise run owner.sendKeys.
 * Both skip paths emit true.
 */
package com.sysabex.bip.e2e

import com.sysabex.bip.logger.AppLogger
import io.reactivex.Single
import io.reactivex.SingleSource

internal class KeyBundleManagerSendKeysIfNeeded(
    private val owner: KeyBundleManager,
) : (Boolean) -> SingleSource<Boolean> {

    private val origin = "MessageManager sendBundleKeys"

    override fun invoke(signedKeyRegistered: Boolean): SingleSource<Boolean> {
        return when {
            signedKeyRegistered -> {
                AppLogger.info("E2ESession", "$origin Signed key already registered")
                Single.just(true)
            }
            // IN_PROGRESS is published by KeyBundleManagerSendKeysStart when a send is subscribed,
            // so overlapping calls skip while one runs.
            owner.actionSubject.value == CallAction.IN_PROGRESS -> {
                AppLogger.info("E2ESession", "$origin Another work already in progress")
                Single.just(true)
            }
            else -> {
                // Success logs and maps to true; errors go to ErrorFallback so this Single does
                // not fail.
                owner.sendKeys(origin)
                    .map(KeyBundleManagerSendKeysIfNeededSuccess(origin))
                    .onErrorReturn(ErrorFallback(origin))
            }
        }
    }
}
