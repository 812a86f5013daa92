package com.sysabex.channels.helpers

import java.text.DateFormat
import java.util.Date

/** Readies followed channels for the lists: newest subscription first, each with its subscription day as text. */
class ChannelHelper {
    fun prepare(channels: List<com.sysabex.entities.channel.entities.FollowedChannel>) =
        channels.sortedByDescending { millis(it.subsDate) }.map { channel ->
            channel.copy().also { copy ->
                copy.formatDate = millis(channel.subsDate).takeIf { it > 0 }
                    ?.let { DateFormat.getDateInstance(DateFormat.SHORT).format(Date(it)) }.orEmpty()
            }
        }

    private fun millis(date: String) = runCatching { common.DateUtils.toMillisFromDate(date) }.getOrDefault(0L)
}

/** The kinds of channel picture the lists fall back to when a channel has none. */
enum class ChannelPhotoType {
    CHANNEL
}
