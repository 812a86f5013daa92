package com.sysabex.bip.mediastore.db

import com.sysabex.bip.mediastore.MediaStoreContentType

/** One item of the device's media store: its id, kind, file, MIME type, when it was added (ms) and a video's length (ms). */
data class MediaStoreEntity(
    val id: Long,
    val type: MediaStoreContentType,
    val path: String,
    val mimeType: String?,
    val dateAdded: Long,
    val duration: Long,
)
