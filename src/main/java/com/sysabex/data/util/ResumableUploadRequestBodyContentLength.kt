package com.sysabex.data.util

internal class ResumableUploadRequestBodyContentLength(private val requestBody: ResumableUploadRequestBody): () -> Long {
    override fun invoke(): Long {
        val length = (requestBody.file?.length() ?: 0L) - requestBody.startOffset
        // Above the limit, the length becomes the next multiple of 8192 past the limit
        return if (length <= requestBody.alignmentBase)
            length
        else
            requestBody.alignmentBase + 8192L - requestBody.alignmentBase % 8192L
    }
}
