/*
 * Request model holding a channel header, a url string and a body that carries a keywords string.
 */
package com.sysabex.entities.channel.request

class SubscriptionChannelRequestModel {

    var header: ChannelHeaderModel = ChannelHeaderModel()
    var body: SubscriptionChannel = SubscriptionChannel()
    var url: String = ""


    /**
     * Because this is an inner class, each body instance is bound to an enclosing request.
     */
    inner class SubscriptionChannel {
        var keywords: String = ""
    }
}
