/*
 * Carries the rater settings as one immutable value: a Boolean flag and sixteen Long fields, with
 * equals, hashCode and copy generated by the data class.
 */
package com.sysabex.entities.config

/**
 * No parameter has a default, so code building it must pass all seventeen values.
 */
data class AppRaterConfig(
        val isActive: Boolean,
        val messagesCount: Long,
        val groupMessageCount: Long,
        val translateCount: Long,
        val voiceDurationSecond: Long,
        val voiceDurationSecond2: Long,
        val videoDurationSecond: Long,
        val videoDurationSecond2: Long,
        val groupBipartyDurationSecond: Long,
        val groupBipartyDurationSecond2: Long,
        val sendingMoneyCount: Long,
        val followMeCount: Long,
        val surprisePointGiftsCount: Long,
        val whoWantsGBServiceWinningMB: Long,
        val serviceFollowCount: Long,
        val sameTypeFreq:Long,
        val differentTypeFreq:Long)
