package com.sysabex.channels.helpers

import com.sysabex.entities.channel.entities.FollowedChannel

/**
 * Orders the channel lists: newest first, by the subscription date (SUBSCRIBED) or the creation date (CREATED).
 * A date that does not parse counts as the oldest.
 */
class SortingChannelsHelper {

    /**
     * Declaration order fixes the entries: SUBSCRIBED, then CREATED.
     */
    enum class DateType {
        SUBSCRIBED,
        CREATED
    }

    fun comparator(type: DateType): Comparator<FollowedChannel> = compareByDescending { millis(it, type) }

    /** The followed channels, newest subscription first. */
    fun sortChannels(channels: List<FollowedChannel>): List<FollowedChannel> = channels.sortedWith(comparator(DateType.SUBSCRIBED))

    private fun millis(channel: FollowedChannel, type: DateType): Long = runCatching {
        common.DateUtils.toMillisFromDate(if (type == DateType.CREATED) channel.creationDate else channel.subsDate)
    }.getOrDefault(0L)
}
