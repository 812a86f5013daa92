package com.sysabex.entities.channel.request

/**
 * Asks the channel server for the messages of [type] (the scope) up to [last] (server time, ms), at most [size] of them
 * when set.
 */
class GetChannelMessagesRequest() {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var type: String? = null
    var last: String? = null
    var size: String? = null

    constructor(header: ChannelHeaderModel, scope: String, timestamp: Long) : this() {
        this.header = header
        type = scope
        last = timestamp.toString()
    }
}
