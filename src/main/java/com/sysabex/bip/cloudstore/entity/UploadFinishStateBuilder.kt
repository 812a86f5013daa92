package com.sysabex.bip.cloudstore.entity

/** Collects the finished state while an upload runs (the request bodies fill the parts, the response the url). */
class UploadFinishStateBuilder {
    var url: String? = null
    var sendTime: Long = 0
    var fileOffset: Long = 0
    var fileLength: Long = 0
    var fileBytes: ByteArray? = null
    var thumbOffset: Long = 0
    var thumbLength: Long = 0
    var thumbBytes: ByteArray? = null

    /** Throws when no url arrived, so the upload ends with an error instead of a result without a file. */
    fun build(): UploadResult = UploadFinished(
        checkNotNull(url) { "upload finished without a url" },
        sendTime, fileOffset, fileLength, fileBytes, thumbOffset, thumbLength, thumbBytes,
    )
}
