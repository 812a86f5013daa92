/*
 * Upload-failure callback that forwards the error to the UploadResult emitter, which terminates
 * the upload stream.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadResult
import io.reactivex.ObservableEmitter

class CloudServiceUploadFile1Callback1(
    private val emitter: ObservableEmitter<UploadResult>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
