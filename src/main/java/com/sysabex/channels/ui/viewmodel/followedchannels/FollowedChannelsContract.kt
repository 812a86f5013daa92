package com.sysabex.channels.ui.viewmodel.followedchannels

import com.sysabex.entities.channel.entities.FollowedChannel

/** What the followed-channels screen asks of its view model (the view model's names and the screen's). */
interface FollowedChannelsAction {
    /** Opens the chat of the channel with this id. */
    data class OpenChannel(val channel: String) : FollowedChannelsAction

    /** Stops following the channel (confirmed by the user). */
    data class UnfollowClicked(val channel: FollowedChannel) : FollowedChannelsAction

    /** Reads the followed channels again. */
    object RetryAction : FollowedChannelsAction
}

/** The screen came to the front: the list is read again. */
typealias ScreenResumed = FollowedChannelsAction.RetryAction

/** A channel's image was tapped: its chat opens. */
typealias ChannelImageClicked = FollowedChannelsAction.OpenChannel

/** The back button: the screen closes. */
object CloseView : FollowedChannelsAction

/** The search box was tapped. */
object SearchFollowedChannelSubmit : FollowedChannelsAction

/** A row's following button: asks first, then (confirmed) unfollows the channel with this id. */
data class UnfollowRequested(val channelId: String) : FollowedChannelsAction

data class FollowedChannelsState(val allChannels: List<FollowedChannel>, val allChannelsAreLoading: Boolean)

typealias FollowedChannelsViewState = FollowedChannelsState

/** What the view model tells the screen once. */
interface FollowedChannelsUiEffect

/** Opens a screen; [target] is the intent's class name and its extras. */
open class OpenActivity(val target: com.sysabex.channels.di.StartActivityProvider.Target) : FollowedChannelsUiEffect

/** Opens the channel's chat. */
class OpenChatWithJid(val jid: String) :
    OpenActivity(com.sysabex.channels.di.StartActivityProvider.Target.ChannelChat(jid))

object NavigateBack : FollowedChannelsUiEffect

/** The last followed channel was unfollowed. */
object EmptyStateEffect : FollowedChannelsUiEffect

object ConnectionErrorEffect : FollowedChannelsUiEffect

object GenericErrorEffect : FollowedChannelsUiEffect

typealias ConnectError = ConnectionErrorEffect

typealias GenericError = GenericErrorEffect
