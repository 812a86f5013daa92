package com.sysabex.entities.channel.request

/**
 * Asks the channel server for the messages of [type] (the scope) up to [last] (server time, ms), at most [size] of them
 * (ChannelManager.createChannelMessagesRequest fills it).
 */
class GetChannelMessagesRequest {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var type: String? = null
    var last: String? = null
    var size: String? = null
}
