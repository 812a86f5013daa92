package com.sysabex.util.time.provider

import com.sysabex.biputil.TimeUtils
import java.util.Date

/** The clock the app stamps and shows times with; server times are device times plus TimeUtils.OFFSET. */
interface TimeProvider {
    fun currentTimeMillis(): Long

    /** The device time of a server timestamp (ms). */
    fun toLocalTime(serverTime: Long): Long
}

/** The device clock, with the server clock's lead taken off server timestamps. */
open class DefaultTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun toLocalTime(serverTime: Long): Long = serverTime - TimeUtils.OFFSET

    fun toDate(timeMillis: Long): Date = Date(timeMillis)
}
