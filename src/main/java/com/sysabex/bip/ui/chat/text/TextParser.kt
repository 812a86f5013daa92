package com.sysabex.bip.ui.chat.text

import android.content.Context

/**
 * Reads a message text for the users it mentions: "@" followed by the number of one of [userJids]
 * (the local part of the jid) mentions that user.
 */
class TextParser(private val context: Context, private val text: String, private val userJids: List<String>) {

    /** The jids mentioned in the text, in the order of [userJids]. */
    val mentionedJids: List<String> by lazy {
        userJids.filter { jid -> Regex("@" + Regex.escape(jid.substringBefore('@')) + "\\b").containsMatchIn(text) }
    }

    /** The text as it is stored: trimmed of surrounding blanks. */
    fun buildText(): String = text.trim()
}
