package com.sysabex.entities.channel.entities

/** The user's role in a followed channel, as the channel server names it. */
enum class Role {
    OWNER,
    PUBLISHER,
    RECEIVER,
    BLOCKED,
    NONE
}
