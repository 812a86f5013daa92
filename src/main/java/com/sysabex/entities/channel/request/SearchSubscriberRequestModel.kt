/*
 * Request model holding a channel header, a channel id and a query, all with default values.
 */
package com.sysabex.entities.channel.request

class SearchSubscriberRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var channelId: String = ""
    var query: String = ""
}
