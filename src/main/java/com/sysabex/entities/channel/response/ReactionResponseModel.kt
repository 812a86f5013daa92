/*
 * Holds one emoji reaction to a message, with timestamp and delivery state.
 */
package com.sysabex.entities.channel.response

data class ReactionResponseModel(
    val pid: String,
    val messageID: String,
    val userJid: String,
    val emoji: String,
    val timeStamp: Long,
    val deliveryState: Int
)
