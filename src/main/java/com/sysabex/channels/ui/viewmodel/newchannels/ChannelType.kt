package com.sysabex.channels.ui.viewmodel.newchannels

/** The channel lists a "see all" page shows (AllChannelsFragment picks one by its index). */
enum class ChannelType {
    POPULAR,
    SUGGESTED,
    NEWLY_CREATED,
    DEFAULT
}
