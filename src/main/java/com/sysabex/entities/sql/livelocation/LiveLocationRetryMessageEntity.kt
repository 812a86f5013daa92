package com.sysabex.entities.sql.livelocation

/**
 * Retry message of a single live location session together with its related [LiveLocationUpdateEntity]
 * information.
 */
data class LiveLocationRetryMessageEntity(
    val receiverJid: String,
    val comment: String?,
    val repliedMessageXml: String?,
    val sessionEntity: LiveLocationSessionEntity,
    val updateEntity: LiveLocationUpdateEntity,
)
