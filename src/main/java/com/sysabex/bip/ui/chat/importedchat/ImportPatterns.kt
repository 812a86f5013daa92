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

    /** The same, under the property name the users' line parser reads. */
    val prefixRegex: Regex get() = DATE_PREFIX_REGEX

    // The group events of an export by their words (the export's English ones, as in systemMessagePatterns), and the
    // separator of a list of names. The users' line parser tries them in its order.
    val CREATE_GROUP: List<String> = listOf(" created group ")
    val ADD_USERS: List<String> = listOf(" added ")
    val JOINED_INVITE_LINK: List<String> = listOf(" joined using this group's invite link")
    val LEFT_USERS: List<String> = listOf(" left")
    val REMOVE_USERS: List<String> = listOf(" removed ")
    val LIST_SEPARATOR: List<String> = listOf(", ")

    /** The first of [keywords] that [text] holds (case ignored, as the export writes it), null when none. */
    fun findKeyword(text: String, keywords: List<String>): String? =
        keywords.firstOrNull { text.contains(it, ignoreCase = true) }

    /** The names of a list's last piece: "Can and Deniz" is Can and Deniz. */
    fun String.splitNames(): List<String> = split(" and ").map { it.trim() }.filter { it.isNotEmpty() }

    /** A piece that names nobody: empty, or the export's word for the device's owner ("You"). */
    fun String.isInvalidName(): Boolean = trim().let { it.isEmpty() || it.equals("You", ignoreCase = true) }

    /**
     * Adds the person [name] to [users] once (by name); a name of digits (a phone number, "+" and spaces allowed) is
     * kept as a number. [isLeft]: the export says the person left or was removed. [include]: the name is a number
     * taken from a mention; it is added like any other.
     */
    fun addUser(users: MutableSet<UserInfo>, name: String?, isLeft: Boolean = false, include: Boolean = false) {
        val trimmed = name?.trim()?.trim('"')?.trim() ?: return
        if (trimmed.isEmpty() || trimmed.isInvalidName()) return
        val existing = users.firstOrNull { it.waUserName == trimmed }
        if (existing != null) {
            if (isLeft) existing.isLeft = true
            return
        }
        val isPhone = trimmed.filter { it.isDigit() }.length >= 7 && trimmed.all { it.isDigit() || it == '+' || it == ' ' || it == '-' }
        users.add(UserInfo(trimmed, isPhone, false, false, false, null, null, null, null, null).also { it.isLeft = isLeft })
    }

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

/** The time of an export's message line, 0 when it is no message header (ImportPatterns.parseDate). */
internal fun String.getTimeStamp(): Long = ImportPatterns.parseDate(this)
