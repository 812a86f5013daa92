package com.sysabex.channels.domain.entities

/** A chat a channel's link can be shared to: a person or a group the user talks with. */
data class ChannelShareUserItem(
    val jid: String,
    val name: String,
    val isGroup: Boolean,
    /** Whether the user has picked it. */
    val selected: Boolean = false,
)
