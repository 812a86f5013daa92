package com.sysabex.tunnel.entity.data

/** One of the user's web sessions, as the tunnel keeps it. */
data class WebSessionEntity(
    val apiKey: String?,
    val loginId: String?,
    val loginDate: String?,
    val os: String?,
    val osVersion: String?,
    val browser: String?,
    val browserVersion: String?,
    val browserIcon: String?,
    val sessionStatus: String?,
    val isActive: Boolean,
)
