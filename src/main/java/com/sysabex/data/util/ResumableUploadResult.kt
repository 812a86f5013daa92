package com.sysabex.data.util

import okhttp3.Headers

/** Where a resumable (backup) upload stands: its state, the byte range of the part and the progress. */
data class ResumableUploadResult(
    val state: ResumableUploadState,
    val startValueOfByte: Long,
    val endValueOfByte: Long,
    val progressInPercentage: Int,
    val headers: Headers?,
)

/** The states of a resumable upload that the backup flow tells apart. */
enum class ResumableUploadState {
    UPLOADING,
    PART_COMPLETED_CONTINUE_NEXT_PART,
    COMPLETED,
    FAILED_UPDATE_TEMP_URL,
}
