package com.sysabex.channels.data.entity

/** A channel message whose reactions are asked for: its creation date and packet id. */
data class ChannelReactionDetailEntity(val creationDate: Long, val packetId: String)
