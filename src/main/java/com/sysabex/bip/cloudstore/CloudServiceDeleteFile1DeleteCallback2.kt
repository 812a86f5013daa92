/*
 * Delete-success callback that emits the Boolean result once and then completes the stream, so no
 * further values follow.
 */
package com.sysabex.bip.cloudstore

import io.reactivex.ObservableEmitter

class CloudServiceDeleteFile1DeleteCallback2(
    private val emitter: ObservableEmitter<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isOk: Boolean) {
        with(emitter) {
            onNext(isOk)
            onComplete()
        }
    }
}
