package com.sysabex.entities.channel.response

/**
 * A channel message as the channel server describes it: its packet id and its reactions (each emoji's count); a sent or
 * fetched one also has its channel, the message stanza, its creation date and view count.
 */
data class ChannelMessage(
    val packetId: String,
    val reactions: List<ChannelMessageReaction>?,
    val channelId: String = "",
    val message: String = "",
    val creationDate: String? = null,
    val viewCount: Int = 0,
) {
    /** The packet id under the name the channel sender reads. */
    val messageId: String get() = packetId
}

/** One emoji on a channel message ([id]) and how many users reacted with it. */
data class ChannelMessageReaction(val id: String, val count: Int)
