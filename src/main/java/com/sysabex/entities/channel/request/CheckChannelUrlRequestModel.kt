/*
 * Request model that pairs a channel header with a url string, empty by default.
 */
package com.sysabex.entities.channel.request

class CheckChannelUrlRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var url: String = ""
}
