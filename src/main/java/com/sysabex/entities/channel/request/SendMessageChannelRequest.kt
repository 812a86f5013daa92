package com.sysabex.entities.channel.request

/** A message sent to a channel through the channel server: the user's token and the message stanza. */
class SendMessageChannelRequest {
    val header = ChannelHeaderModel()
    val body = Body()

    class Body {
        var channelId: String? = null
        var message: String? = null
        var messageid: String? = null
        var silent: Boolean = false
    }
}
