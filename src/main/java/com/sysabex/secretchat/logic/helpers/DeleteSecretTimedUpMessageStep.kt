/*
 * Ignores the incoming Boolean and defers deletion of the secret message with packetId until the
 * returned Single is subscribed.
 */
package com.sysabex.secretchat.logic.helpers

import io.reactivex.Single

import common.DeleteSecretMessageCallable

internal class DeleteSecretTimedUpMessageStep(private val packetId: String)
    : Function1<Boolean, Single<Boolean>> {
    override fun invoke(deleteSecretTimedMessageResult: Boolean): Single<Boolean> {
        // No scheduler is set here, so the callable runs on the subscribing thread.
        return Single.fromCallable(DeleteSecretMessageCallable(packetId, 16))
    }
}
