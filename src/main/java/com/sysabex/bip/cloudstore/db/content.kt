package com.sysabex.bip.cloudstore.db

/**
 * A media file's entry in the cloud store (obfuscated name): where the file is, its encryption and HMAC keys, its
 * hash, and its thumbnail's address and hash when it has one.
 */
data class content(
    val url: String?,
    val encKey: String?,
    val hmacKey: String?,
    val fileHash: String?,
    val thumbUrl: String? = null,
    val thumbHash: String? = null,
)
