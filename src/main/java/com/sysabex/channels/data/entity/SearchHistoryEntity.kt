package com.sysabex.channels.data.entity

/** One row of the channel search history (SearchHistoryContract's columns). */
data class SearchHistoryEntity(
    val channelId: String,
    val url: String?,
    val title: String?,
    val description: String?,
    val creationDate: Long,
    val image: String?,
    val subscriptionEnabled: Boolean,
    val subsCount: Int,
    val isSubscribed: Int,
    val historyType: Int,
    val addedTime: String?,
)
