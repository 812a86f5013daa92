package com.sysabex.entities.channel.response

/** The channel server's answer to a channel-info request (id, url, title, whether public ...). */
open class BipChannelInfoResponseModel : ChannelInfoResponseModel()
