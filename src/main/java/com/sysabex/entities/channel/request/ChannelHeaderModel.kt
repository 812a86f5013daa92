package com.sysabex.entities.channel.request

/** Header of a channel server request: the user's token. */
class ChannelHeaderModel() {
    var token: String = ""

    constructor(token: String) : this() {
        this.token = token
    }
}
