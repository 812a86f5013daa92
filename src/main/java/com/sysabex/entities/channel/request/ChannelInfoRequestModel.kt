/*
 * Request model with a channel header and a nullable channel id that starts as an empty string
 * rather than null.
 */
package com.sysabex.entities.channel.request

class ChannelInfoRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var channelId: String? = ""
}
