package com.sysabex.entities.channel.response

/** A channel message the user [userId] was shown: when it was made and when it was shown. */
class DisplayedChannelMessage(
    val messageId: String,
    val creationDate: Long,
    val channelId: String,
    val userId: String,
    val displayDate: Long = System.currentTimeMillis(),
)
