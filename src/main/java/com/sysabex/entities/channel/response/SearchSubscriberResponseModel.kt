package com.sysabex.entities.channel.response

/** A channel subscriber found by number (the channel server's answer); any field may be missing. */
class SearchSubscriberResponseModel {
    var id: String? = null
    var role: String? = null
    var username: String? = null
}
