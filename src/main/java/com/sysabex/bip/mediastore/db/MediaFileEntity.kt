package com.sysabex.bip.mediastore.db

import com.sysabex.bip.mediastore.MediaStoreContentType

/**
 * One file of the device's media store as the pickers list it: its id, content uri, when it was last changed and,
 * when that is unknown (0), when it was added (both ms), and a video's or audio file's length (ms). The gallery strip
 * also reads its kind, file path and shown name; a header row of the strip has only its kind and title.
 */
data class MediaFileEntity(
    @JvmField val id: Long,
    @JvmField val uriString: String,
    @JvmField val timestamp: Long,
    @JvmField val fallbackTimestamp: Long,
    @JvmField val duration: Long,
    @JvmField val contentType: MediaStoreContentType? = null,
    @JvmField val path: String = "",
    @JvmField val displayName: String? = null,
    @JvmField val title: String? = null,
) {
    /** The gallery grid's form: kind second, then uri, path, name, the two times, length and title. */
    constructor(
        id: Long, type: MediaStoreContentType, uriString: String, path: String, displayName: String,
        timestamp: Long, fallbackTimestamp: Long, duration: Long, title: String?,
    ) : this(id, uriString, timestamp, fallbackTimestamp, duration, type, path, displayName, title)

    /** The row's kind (the grid's name for [contentType]). */
    val type: MediaStoreContentType? get() = contentType

    /** When the file was last changed, else when it was added (ms). */
    val date: Long get() = if (timestamp > 0) timestamp else fallbackTimestamp

    val uri: String get() = uriString
    val dateAdded: Long get() = fallbackTimestamp
    val durationMillis: Long get() = duration
}
