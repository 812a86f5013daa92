package com.sysabex.channels.data.contract

import android.net.Uri

/**
 * The channel search history's rows as a content provider serves them: the channels opened from a search, by the list
 * they were found in (history_type) and when (added_time). No provider of the tree serves this address.
 */
object SearchHistoryContract {
    const val AUTHORITY = "com.sysabex.bip.provider.ChannelSearchHistory"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/search_history")

    const val CHANNEL_ID = "channel_id"
    const val URL = "url"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val CREATION_DATE = "creation_date"
    const val IMAGE = "image"
    const val SUBSCRIPTION_ENABLED = "subscription_enabled"
    const val SUBS_COUNT = "subs_count"
    const val IS_SUBSCRIBED = "is_subscribed"
    const val HISTORY_TYPE = "history_type"
    const val ADDED_TIME = "added_time"
}
