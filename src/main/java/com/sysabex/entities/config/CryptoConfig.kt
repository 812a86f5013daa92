/*
 * Holds the crypto feature settings that Gson reads from JSON. Every field has a default, and the
 * "ttl" key fills cacheTimeMinutes.
 */
package com.sysabex.entities.config

import com.google.gson.annotations.SerializedName

data class CryptoConfig(
    @SerializedName("visibility") val visibility: Boolean = false,
    @SerializedName("version") val version: String = "",
    @SerializedName("whitelist") val whitelist: Set<String> = setOf(),
    @SerializedName("ttl") val cacheTimeMinutes: Long = 0
) {
    companion object {
        @JvmField
        val EMPTY = CryptoConfig()
    }
}
