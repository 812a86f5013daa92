package com.sysabex.data.channel.manager

/** A channel as a short list item, read by Gson from a list (ChannelsListType). */
class ShortChannelEntity
