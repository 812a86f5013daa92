/*
 * Progress listener for a single upload: each progress tick becomes an UploadProgress on the
 * upload stream, carrying the payload and the percentage, while the offset and length are ignored.
 */
package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.UploadProgress
import com.sysabex.bip.cloudstore.entity.UploadResult
import com.sysabex.bip.cloudstore.request.FileRequestBody
import io.reactivex.ObservableEmitter

class CloudServiceUploadFile1FileRequestBody1(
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
