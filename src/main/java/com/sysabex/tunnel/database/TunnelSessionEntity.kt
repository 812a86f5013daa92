package com.sysabex.tunnel.database

/** A web session this phone is paired with: its login id, the session's master key and token. */
data class TunnelSessionEntity(
    val id: String,
    val masterKey: String,
    val token: String?,
    val isExpired: Boolean,
)
