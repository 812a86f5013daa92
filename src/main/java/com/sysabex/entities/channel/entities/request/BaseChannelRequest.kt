package com.sysabex.entities.channel.entities.request

/** A request to the channel server, which every request authenticates with the user's token. */
abstract class BaseChannelRequest {
    abstract val token: String
}
