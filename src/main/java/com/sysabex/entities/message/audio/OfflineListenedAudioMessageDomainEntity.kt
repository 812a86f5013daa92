/*
 * Immutable record holding a pid, a target jid, a Long time, an Int context and a nullable group
 * jid.
 */
package com.sysabex.entities.message.audio

data class OfflineListenedAudioMessageDomainEntity(
    val pid: String,
    val toJid: String,
    val time: Long,
    val messageContext: Int,
    val groupJid: String?
)
