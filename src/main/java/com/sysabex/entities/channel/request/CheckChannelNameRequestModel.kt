/*
 * Request model that pairs a channel header with a title string, empty by default.
 */
package com.sysabex.entities.channel.request

class CheckChannelNameRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var title: String = ""
}
