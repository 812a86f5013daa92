package com.sysabex.bip.cloudstore.entity

/** What an upload to the cloud store reports: progress while it runs, then its finished state. */
sealed class UploadResult

/** percentage (0..100) of the file sent so far; payload is the caller's tag, passed through. */
data class UploadProgress(val payload: Any?, val percentage: Int) : UploadResult()

/** The upload is done: the stored file's url, how long the send took, and the file and thumbnail parts that were read. */
class UploadFinished(
    val url: String?,
    val sendTime: Long,
    val fileOffset: Long,
    val fileLength: Long,
    val fileBytes: ByteArray?,
    val thumbOffset: Long,
    val thumbLength: Long,
    val thumbBytes: ByteArray?,
) : UploadResult()
