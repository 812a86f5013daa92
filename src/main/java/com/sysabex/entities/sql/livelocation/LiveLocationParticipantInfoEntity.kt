/*
 * Groups the sender and recipient JIDs, an outgoing flag and an optional sender alias.
 */
package com.sysabex.entities.sql.livelocation

data class LiveLocationParticipantInfoEntity(
    val senderJid: String,
    val recipientJid: String,
    val isOutgoing: Boolean,
    val senderAlias: String?,
)
