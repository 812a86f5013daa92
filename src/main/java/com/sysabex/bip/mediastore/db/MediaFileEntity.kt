package com.sysabex.bip.mediastore.db

/**
 * One file of the device's media store as the document picker lists it: its id, content uri, when it was last
 * changed and, when that is unknown (0), when it was added (both ms), and an audio file's length (ms).
 */
data class MediaFileEntity(
    @JvmField val id: Long,
    @JvmField val uriString: String,
    @JvmField val timestamp: Long,
    @JvmField val fallbackTimestamp: Long,
    @JvmField val duration: Long,
)
