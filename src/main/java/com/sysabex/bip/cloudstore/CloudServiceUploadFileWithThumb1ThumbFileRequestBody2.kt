/*
 * Failure listener for the thumbnail's request body, whose error ends the upload stream through
 * onError in the same way as a main-file body error.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadResult
import com.sysabex.bip.cloudstore.request.FileRequestBody
import io.reactivex.ObservableEmitter

class CloudServiceUploadFileWithThumb1ThumbFileRequestBody2(
    private val emitter: ObservableEmitter<UploadResult>
) : (FileRequestBody, Throwable) -> Unit {
    override fun invoke(thumbRequestBody: FileRequestBody, throwable: Throwable) {
        emitter.onError(throwable)
    }
}
