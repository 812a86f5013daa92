package com.sysabex.entities.channel.response

/** A channel message as the channel server describes it: its packet id and its reactions (each emoji's count). */
data class ChannelMessage(
    val packetId: String,
    val reactions: List<ChannelMessageReaction>?,
)

/** One emoji on a channel message ([id]) and how many users reacted with it. */
data class ChannelMessageReaction(val id: String, val count: Int)
