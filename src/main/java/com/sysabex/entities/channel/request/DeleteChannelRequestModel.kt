/*
 * Request model that pairs a channel header with a channel id, empty by default.
 */
package com.sysabex.entities.channel.request

class DeleteChannelRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var channelId: String = ""

}
