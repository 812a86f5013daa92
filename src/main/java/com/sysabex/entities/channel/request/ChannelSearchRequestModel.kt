/*
 * Request model that pairs a channel header with a query string, empty by default.
 */
package com.sysabex.entities.channel.request

class ChannelSearchRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var query: String = ""
}
