package com.sysabex.data.util

import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref

/**
 * One part of a resumable upload: [file] from [startOffset], at most up to the next 8192-byte step past
 * [alignmentBase] bytes (ResumableUploadRequestBodyContentLength). Each written chunk reports its progress on
 * [progressSubject] (ResumableUploadRequestBodyWriteTo).
 */
class ResumableUploadRequestBody(
    val file: File?,
    val startOffset: Long,
    val alignmentBase: Long,
) : RequestBody() {
    val progressSubject: PublishSubject<ResumableUploadResult> = PublishSubject.create()

    val contentLength: Long get() = ResumableUploadRequestBodyContentLength(this)()

    override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

    override fun contentLength(): Long = contentLength

    override fun writeTo(sink: BufferedSink) {
        val source = file ?: return
        val total = contentLength
        val offset = Ref.LongRef()
        val write = ResumableUploadRequestBodyWriteTo(sink, offset, this, source.length())
        RandomAccessFile(source, "r").use { input ->
            input.seek(startOffset)
            val buffer = ByteArray(8192)
            while (offset.element < total) {
                val read = input.read(buffer, 0, minOf(buffer.size.toLong(), total - offset.element).toInt())
                if (read < 0) break
                write(buffer, read)
            }
        }
    }

    companion object {
        /** The progress step (percent) a listener may round to. */
        const val PROGRESS_STEP = 1
    }
}
