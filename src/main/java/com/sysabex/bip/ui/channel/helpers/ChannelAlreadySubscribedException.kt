package com.sysabex.bip.ui.channel.helpers

/**
 * Exception class for handling channel subscription errors
 */
class ChannelAlreadySubscribedException(channelId: String) : Exception(channelId)
