/*
 * Request-body failure listener that forwards any error raised while sending the file body to the
 * upload emitter, ending the stream.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadResult
import com.sysabex.bip.cloudstore.request.FileRequestBody
import io.reactivex.ObservableEmitter

class CloudServiceUploadFile1FileRequestBody3(
    private val emitter: ObservableEmitter<UploadResult>
) : (FileRequestBody, Throwable) -> Unit {
    override fun invoke(demoFile: FileRequestBody, throwable: Throwable) {
        emitter.onError(throwable)
    }
}
