package o

import java.time.OffsetDateTime

/** Dates of the channel server: milliseconds since the epoch, or an ISO-8601 date-time with offset. */
object DateParser {
    /** The date in milliseconds; null when the text is neither form. */
    @JvmStatic
    fun parse(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        text.toLongOrNull()?.let { return it }
        return try {
            OffsetDateTime.parse(text).toInstant().toEpochMilli()
        } catch (e: java.time.format.DateTimeParseException) {
            null
        }
    }

    /** The date in milliseconds; 0 when the text is neither form. */
    @JvmStatic
    fun toMillis(text: String?): Long = parse(text) ?: 0L
}
