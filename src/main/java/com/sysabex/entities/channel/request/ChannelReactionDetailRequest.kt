package com.sysabex.entities.channel.request

/** Asks the channel server for the reactions of the given messages of a channel. */
class ChannelReactionDetailRequest(
    val header: ChannelHeaderModel,
    val conversationId: String,
    val items: List<ChannelReactionDetailRequestItem>,
)

/** One message of a [ChannelReactionDetailRequest]: its creation date and packet id. */
class ChannelReactionDetailRequestItem(val creationDate: Long, val packetId: String)

/** The user's reaction on a channel message; the same emoji again takes it back. */
class ChannelReactionRequest(val header: ChannelHeaderModel, val packetId: String, val emoji: String)
