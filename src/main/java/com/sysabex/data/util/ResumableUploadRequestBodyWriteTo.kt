/*
 * Handles one written chunk. It writes the chunk to the sink and adds its length to the shared
 * offset. While offset stays below contentLength, it emits UPLOADING progress.
 */
package com.sysabex.data.util

import kotlin.jvm.internal.Ref

internal class ResumableUploadRequestBodyWriteTo(
    private val sink: okio.BufferedSink,
    private val offset: Ref.LongRef,
    private val requestBody: ResumableUploadRequestBody,
    private val totalSize: Long
): (ByteArray, Int) -> Unit {
    override fun invoke(buffer: ByteArray, length: Int) {
        sink.write(buffer, 0, length)
        offset.element += length.toLong()

        if (offset.element < requestBody.contentLength) {
            val progressBytes = requestBody.startOffset + offset.element
            // Multiplying before dividing keeps integer precision. For example, startOffset 1000,
            // offset 4000 and totalSize 10000 give 50.
            val progress = (100 * progressBytes / totalSize).toInt()

            ResumableUploadRequestBody.PROGRESS_STEP
            requestBody.progressSubject.onNext(ResumableUploadResult(ResumableUploadState.UPLOADING, progressBytes, totalSize, progress, null))
        }
    }
}
