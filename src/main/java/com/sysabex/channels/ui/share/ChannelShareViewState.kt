package com.sysabex.channels.ui.share

import com.sysabex.channels.domain.entities.ChannelShareUserItem

/** The chats the sheet lists (those that match the search) and the ones picked. */
data class ChannelShareViewState(
    val items: List<ChannelShareUserItem> = emptyList(),
    val selectedItems: List<ChannelShareUserItem> = emptyList(),
)
