package com.sysabex.tunnel.entity

/** The phone's state as the paired web client is told it: domains, versions, blocks, security flags, battery, device. */
data class ConfigEntity(
    val apiDomain: String?,
    val fileDomain: String?,
    val cssUsername: String?,
    val cssPassword: String?,
    val appVersionConfig: String?,
    val contactSyncStatus: Boolean,
    val appVersion: String?,
    val xmppBlockTill: String,
    val xmppGroupBlockTill: String,
    val osVersion: String,
    val locale: String,
    val isE2EEnabled: Boolean,
    val is2FAEnabled: Boolean,
    val is2FAE2EEnabled: Boolean,
    val batteryPercent: String,
    val batteryOptimizationStatus: String?,
    val deviceInfo: String?,
)
