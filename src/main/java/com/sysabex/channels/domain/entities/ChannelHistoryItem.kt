package com.sysabex.channels.domain.entities

import com.sysabex.entities.channel.entities.SubscribeStatus

/** A channel opened from a search, as the search history keeps it: the channel, when it was saved and from which list. */
data class ChannelHistoryItem(
    val channelId: String,
    val url: String,
    val title: String,
    val description: String,
    val creationDate: String,
    val image: String,
    val subscriptionEnabled: Boolean,
    val subsCount: Int,
    val isSubscribed: SubscribeStatus,
    val saveTime: String,
    val type: HistoryType,
) {
    /** The same values under the names the history list's rows read (id, title, follower count, picture). */
    @JvmField val id: String = channelId
    @JvmField val getReactionsInteractor: String = title
    @JvmField val content: Int = subsCount
    @JvmField val ReactionAnimationState: String = image
}
