package com.sysabex.channels.ui.adapter

import com.sysabex.entities.channel.entities.Role

/** A row of the user's own channels: the create entry ([HeaderItem]) or one of the user's channels ([ChannelItem]). */
sealed interface MyChannelItem

/** The "create channel" entry that leads the user's own channels. */
object HeaderItem : MyChannelItem

/** One of the user's own channels (a followed channel with role OWNER). */
data class ChannelItem(
    @JvmField val channelId: String,
    val url: String,
    @JvmField val title: String,
    val description: String,
    val creationDate: String,
    val modificationDate: String,
    val subscriptionEnabled: Boolean,
    val creator: String,
    val image: String,
    val subsCount: Int,
    val sign: Boolean,
    val publisherCount: Int,
    val outcastCount: Int,
    val adminCount: Int,
    val role: Role,
    val subsDate: String,
    val public: Boolean,
) : MyChannelItem {
    /** The picture's address as the rows read it. */
    @JvmField val imageUrl: String = image
}

typealias ChannelAdapterItem = MyChannelItem
typealias CreateChannelItem = HeaderItem
typealias OwnedChannelItem = ChannelItem
