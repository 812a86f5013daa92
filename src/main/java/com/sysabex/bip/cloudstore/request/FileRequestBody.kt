/*
 * writeTo copies the file to the request sink in 8192-byte reads. After each read it calls onChunk
 * for the bytes just written, then onProgress with the new running count. An IOException is
 * reported through onError and then rethrown, so the request still fails.
 */
package com.sysabex.bip.cloudstore.request

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException

/**
 * Streams a file as an upload body and reports as it goes: each chunk read (offset, length, bytes),
 * the progress (bytes sent, total, percentage) and a failure.
 */
class FileRequestBody(
    private val file: File,
    private val mediaType: MediaType?,
    private val onProgress: (FileRequestBody, Long, Long, Int) -> Unit,
    private val onChunk: (Long, Long, ByteArray?) -> Unit,
    private val onError: (FileRequestBody, Throwable) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        try {
            file.inputStream().use { input ->
                val buffer = ByteArray(CHUNK)
                var sent = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    // The copy is trimmed to the bytes read, because the buffer is reused on the
                    // next pass; the offset is where this chunk starts.
                    onChunk(sent, read.toLong(), buffer.copyOf(read))
                    sent += read
                    // For example, 4096 of 8192 bytes gives 50; a total of 0 gives 100 instead of
                    // dividing by zero.
                    onProgress(this, sent, total, if (total == 0L) 100 else (sent * 100 / total).toInt())
                }
            }
        } catch (e: IOException) {
            onError(this, e)
            throw e
        }
    }

    private companion object {
        const val CHUNK = 8192
    }
}
