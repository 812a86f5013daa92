package common

import java.time.Instant

/** Dates of the channel server's answers (ISO-8601 instants). */
object DateUtils {
    /** The date's time in milliseconds; an empty date (the models' default) is 0. */
    @JvmStatic
    fun toMillisFromDate(date: String): Long = if (date.isEmpty()) 0L else Instant.parse(date).toEpochMilli()
}
