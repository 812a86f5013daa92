/*
 * Progress listener for the file-with-thumbnail upload: each tick emits an UploadProgress with the
 * payload and percentage, and the offset, length and request body are ignored.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadProgress
import com.sysabex.bip.cloudstore.entity.UploadResult
import com.sysabex.bip.cloudstore.request.FileRequestBody
import io.reactivex.ObservableEmitter

class CloudServiceUploadFileWithThumb11(
    private val emitter: ObservableEmitter<UploadResult>,
    private val payload: Any?
) : (FileRequestBody, Long, Long, Int) -> Unit {
    override fun invoke(
        fileRequestBody: FileRequestBody,
        offset: Long,
        length: Long,
        percentage: Int
    ) {
        emitter.onNext(UploadProgress(payload, percentage))
    }
}
