package com.sysabex.bip.ui.chat.importedchat

import kotlin.text.Regex

internal object ImportPatterns {
    /**
     * Lookarounds keep " - " and ": " out of the match, so the value is only the name.
     */
    val MESSAGE_SEPARATOR_REGEX: Regex by lazy { Regex("^(.*?): ") }
    val USERNAME_SEPARATOR_REGEX: Regex by lazy { Regex("(?<= - )(.+?)(?=: )") }
    val WHATSAPP_REGEX: Regex by lazy { Regex("(?<=(content://))(.+?|)(com.whatsapp.provider.media/export_chat_folder/)(.+?)(@)(.+?)") }

    /**
     * The date and time that starts each message line of an export: "31.12.20, 22:15", "12/31/20, 10:15 PM",
     * "[31/12/2020, 22:15:07]". Groups: first and second date number, year, hour, minute, second, AM/PM.
     */
    private val DATE_PREFIX_REGEX: Regex by lazy {
        Regex("^\\[?(\\d{1,2})[./-](\\d{1,2})[./-](\\d{2,4}),? (\\d{1,2})[:.](\\d{2})(?:[:.](\\d{2}))?(?:\\s?([AaPp])\\.?\\s?[Mm]\\.?)?\\]?")
    }

    /** The date prefix of a message line. */
    fun prefixRegex(): Regex = DATE_PREFIX_REGEX

    /** The sender between " - " and ": ". */
    val senderNameRegex: Lazy<Regex> = lazy { USERNAME_SEPARATOR_REGEX }

    /** Everything up to the sender's ": ". */
    val senderPrefixRegex: Lazy<Regex> = lazy { MESSAGE_SEPARATOR_REGEX }

    /** The export's own notices (encryption notice). */
    val infoMessagePatterns: List<Regex> by lazy {
        listOf(Regex("end-to-end encrypted", RegexOption.IGNORE_CASE))
    }

    /** Group events (created, added, joined, left, removed, changed) whose later text holds a ": ". */
    val systemMessagePatterns: List<Regex> by lazy {
        listOf(
            Regex("^ - [^:]*\\b(created group|added|joined using this group's invite link|left|removed|changed)\\b", RegexOption.IGNORE_CASE)
        )
    }

    /** The line that stands for a media file left out of the export. */
    val mediaOmittedPatterns: List<Regex> by lazy {
        listOf(Regex("^<Media omitted>$", RegexOption.IGNORE_CASE))
    }

    /**
     * The time of a message line in milliseconds (local time), 0 when the line does not start with a
     * date. The day comes first, unless the second number is above 12 or
     * the line is in the 12-hour form with "/" (month/day/year).
     */
    fun parseDate(line: String): Long {
        val match = DATE_PREFIX_REGEX.find(line) ?: return 0L
        val g = match.groupValues
        val first = g[1].toInt()
        val second = g[2].toInt()
        val monthFirst = second > 12 || (first <= 12 && g[7].isNotEmpty() && line.contains('/'))
        val day = if (monthFirst) second else first
        val month = if (monthFirst) first else second
        var year = g[3].toInt()
        if (year < 100) year += 2000
        var hour = g[4].toInt()
        if (g[7].isNotEmpty()) {
            hour %= 12
            if (g[7].equals("p", ignoreCase = true)) hour += 12
        }
        if (month !in 1..12 || day !in 1..31 || hour > 23) return 0L
        return java.util.Calendar.getInstance().run {
            clear()
            set(year, month - 1, day, hour, g[5].toInt(), g[6].toIntOrNull() ?: 0)
            timeInMillis
        }
    }
}
