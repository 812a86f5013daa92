package com.sysabex.biputil

/**
 * The device clock, as the app's rows stamp it, and the server's. OFFSET is how far the server clock is ahead of
 * the device clock (ms); server times are device times plus OFFSET.
 */
object TimeUtils {
    @JvmField
    var OFFSET: Long = 0L

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /** Whether the server time [serverTimeMs] is still ahead (a mute that has not run out). */
    @JvmStatic
    fun isInFuture(serverTimeMs: Long): Boolean = serverTimeMs > now() + OFFSET

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun toServerTime(timeMs: Long): Long = timeMs + OFFSET

    /** A server time (ms) as this device's time: toServerTime undone. */
    @JvmStatic
    fun toLocalTime(serverTimeMs: Long): Long? = serverTimeMs - OFFSET

    /** A stored time (ms since the epoch) as a date. */
    @JvmStatic
    fun parseDate(timeMs: Long): java.util.Date = java.util.Date(timeMs)

    /** A stored time in ms since the epoch (the app stores them so). */
    @JvmStatic
    fun toEpochMillis(timeMs: Long): Long = timeMs

    /** A duration in seconds as m:ss (h:mm:ss from an hour on), as the media lists show it. */
    @JvmStatic
    fun formatDuration(seconds: Int): String = android.text.format.DateUtils.formatElapsedTime(seconds.toLong())

    /** When a user was last seen, relative to now ("5 minutes ago", "yesterday"), in the context's locale. */
    @JvmStatic
    fun lastSeen(timestamp: Long, context: android.content.Context): String =
        android.text.format.DateUtils.getRelativeTimeSpanString(
            timestamp, now(), android.text.format.DateUtils.MINUTE_IN_MILLIS
        ).toString()
}
