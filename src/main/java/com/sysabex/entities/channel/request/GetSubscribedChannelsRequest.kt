package com.sysabex.entities.channel.request

/** Asks the channel server for the channels the user follows. */
class GetSubscribedChannelsRequest @JvmOverloads constructor(val header: ChannelHeaderModel = ChannelHeaderModel())
