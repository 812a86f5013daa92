package com.sysabex.entities.channel.entities

/** A channel as the channel server answers it when it is opened or followed: the user's [role] and whether it is public. */
data class ChannelInfo(val role: Role, val isPublic: Boolean)
