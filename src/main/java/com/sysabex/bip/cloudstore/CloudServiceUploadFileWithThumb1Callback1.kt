/*
 * Failure callback for the file-with-thumbnail upload that passes the error to the emitter, which
 * ends the stream.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadResult
import io.reactivex.ObservableEmitter

class CloudServiceUploadFileWithThumb1Callback1(
    private val emitter: ObservableEmitter<UploadResult>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
