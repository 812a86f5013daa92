package com.sysabex.biputil

/**
 * Device and server time. OFFSET is how far the server clock is ahead of the device clock (ms); server times are
 * device times plus OFFSET.
 */
object TimeUtils {
    @JvmField
    var OFFSET: Long = 0L

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** The current time on the server's clock. */
    @JvmStatic
    fun now(): Long = currentTimeMillis() + OFFSET

    @JvmStatic
    fun toServerTime(timeMs: Long): Long? = timeMs + OFFSET
}
