/*
 * Delete-failure callback that forwards the thrown error to the Boolean emitter, ending that
 * stream with an error.
 */
package com.sysabex.bip.cloudstore

import io.reactivex.ObservableEmitter

class CloudServiceDeleteFile1DeleteCallback1(
    private val emitter: ObservableEmitter<Boolean>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
