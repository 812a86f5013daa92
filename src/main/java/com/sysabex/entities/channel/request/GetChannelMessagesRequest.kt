package com.sysabex.entities.channel.request

/** Asks the channel server for the messages of [scope] up to [timestamp] (server time, ms). */
class GetChannelMessagesRequest(val header: ChannelHeaderModel, val scope: String, val timestamp: Long)
