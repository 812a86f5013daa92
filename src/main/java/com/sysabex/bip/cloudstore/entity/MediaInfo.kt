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
    val encKeyBase64: String get() = Base64.encodeToString(encKey, Base64.NO_WRAP)
    val hMacKeyBase64: String get() = Base64.encodeToString(hMacKey, Base64.NO_WRAP)
    val fileHashBase64: String get() = Base64.encodeToString(fileHash, Base64.NO_WRAP)
    val thumbnailHashBase64: String? get() = thumbHash?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
}
