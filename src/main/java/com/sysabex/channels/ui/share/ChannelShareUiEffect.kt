package com.sysabex.channels.ui.share

/** One-off things the channel share sheet does. */
sealed class ChannelShareUiEffect {
    object Dismiss : ChannelShareUiEffect()
    object GeneralError : ChannelShareUiEffect()
    data class NavigateToChat(val chatId: String) : ChannelShareUiEffect()
    data class ShowError(val exception: ChannelShareException) : ChannelShareUiEffect()
    /** The link for the host to share outside the app. */
    data class ShareUrl(val shareUrl: String) : ChannelShareUiEffect()
}
