package com.sysabex.bip.cloudstore.entity

import android.util.Base64

/**
 * An encrypted media file in the cloud store: its url, the AES and HMAC keys, the file's hash, and for a thumbnail its
 * key (a hash of the url) and hash.
 */
class MediaInfo(
    val url: String,
    val encKey: ByteArray,
    val hMacKey: ByteArray,
    val fileHash: ByteArray,
    val thumbUrl: String?,
    val thumbHash: ByteArray?
) {
    /** A media info as stored in text form (a backup's media_info row): keys and hashes in Base64. */
    constructor(url: String, encKey: String, hmacKey: String, fileHash: String, thumbUrl: String?, thumbHash: String?) : this(
        url, Base64.decode(encKey, Base64.NO_WRAP), Base64.decode(hmacKey, Base64.NO_WRAP),
        Base64.decode(fileHash, Base64.NO_WRAP), thumbUrl, thumbHash?.let { Base64.decode(it, Base64.NO_WRAP) }
    )

    val encKeyBase64: String get() = Base64.encodeToString(encKey, Base64.NO_WRAP)
    val hMacKeyBase64: String get() = Base64.encodeToString(hMacKey, Base64.NO_WRAP)
    val fileHashBase64: String get() = Base64.encodeToString(fileHash, Base64.NO_WRAP)
    val thumbnailHashBase64: String? get() = thumbHash?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
}
