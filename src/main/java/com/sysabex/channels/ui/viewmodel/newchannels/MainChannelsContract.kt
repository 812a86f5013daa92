package com.sysabex.channels.ui.viewmodel.newchannels

import com.sysabex.bip.R
import com.sysabex.channels.ui.adapter.ChannelAdapterItem
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.FollowedChannel

/** What the channels page asks of its view model (the view model's names; the page's names are the aliases below). */
sealed interface ChannelsAction {
    /** Reads the lists again. */
    object Refresh : ChannelsAction

    object CreateChannelClicked : ChannelsAction

    /** Follows [item], or stops following it when the user follows it already. */
    data class ToggleSubscription(val item: ChannelListItem, val promptUnfollowDialog: Boolean = false) : ChannelsAction

    /** Opens [item]'s chat, its conversation made first when there is none. */
    data class InsertPublic(val item: ChannelListItem) : ChannelsAction

    /** Stops the reading of the lists (the page is no longer shown). */
    object Cancel : ChannelsAction
}

typealias MainChannelsAction = ChannelsAction
typealias ScreenResumed = ChannelsAction.Refresh
typealias ScreenStopped = ChannelsAction.Cancel
typealias CreateChannelClicked = ChannelsAction.CreateChannelClicked
typealias ChannelClicked = ChannelsAction.InsertPublic
typealias UnfollowRequested = ChannelsAction.ToggleSubscription

/** The page's lists: [followed] is the user's own channels after the create entry, [publics] the followed ones. */
data class ChannelsState(
    val isLoaded: Boolean = false,
    val popular: List<ChannelListItem> = emptyList(),
    val suggested: List<ChannelListItem> = emptyList(),
    val newlyCreated: List<ChannelListItem> = emptyList(),
    val publics: List<FollowedChannel> = emptyList(),
    val followed: List<ChannelAdapterItem> = emptyList(),
)

/** The lists as the page shows them; the followed and own sections show once the lists are read. */
data class ChannelsContent(
    val myChannels: List<ChannelAdapterItem>,
    val showFollowed: Boolean,
    val popularChannels: List<ChannelListItem>,
    val suggestedChannels: List<ChannelListItem>,
    val newlyCreatedChannels: List<ChannelListItem>,
    val followedChannels: List<FollowedChannel>,
)

data class ChannelsUiState(val state: ChannelsState, val isLoading: Boolean) {
    val content: ChannelsContent
        get() = ChannelsContent(state.followed, state.isLoaded, state.popular, state.suggested, state.newlyCreated, state.publics)

    /** The status line's text while the lists are read, 0 (none) otherwise. */
    val statusText: Int
        get() = if (isLoading) R.string.channels_loading_status else 0
}

/** What the view model tells the page once. */
interface ChannelsUiEffect {
    /** Opens the chat of the channel whose conversation is [jabberId]. */
    data class Navigate(val jabberId: String) : ChannelsUiEffect {
        val data: String get() = jabberId
    }

    /** The server could not be reached; [withRetry]: OK reads the lists again. */
    data class ConnectionError(val withRetry: Boolean) : ChannelsUiEffect

    object Unknown : ChannelsUiEffect
}

typealias ConnectError = ChannelsUiEffect.ConnectionError
typealias GenericError = ChannelsUiEffect.Unknown
typealias OpenChannel = ChannelsUiEffect.Navigate
