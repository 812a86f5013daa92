package com.sysabex.channels.ui.share

import com.sysabex.channels.domain.entities.ChannelShareUserItem

/** What the user does on the channel share sheet. */
sealed class ChannelShareEvent {
    object CopyLinkClicked : ChannelShareEvent()
    object ShareClicked : ChannelShareEvent()
    data class SearchQueryChanged(val query: String) : ChannelShareEvent()
    data class ItemSelectStatusChanged(val item: ChannelShareUserItem, val selected: Boolean) : ChannelShareEvent()
    /** Send the link (and the caption, if any) to the picked chats. */
    data class CompleteShareProcess(val caption: String?) : ChannelShareEvent()
}
