/*
 * Immutable record of one emoji reaction on a message, with its delivery state.
 */
package com.sysabex.entities.Sql

data class ReactionEntity constructor(
    val pid: String,
    val messageID: String,
    val userJid: String,
    val emoji: String,
    val timeStamp: Long,
    val deliveryState: Int
)
