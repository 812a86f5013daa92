package com.sysabex.bip.ui.chat.importedchat

import kotlin.text.Regex

internal object ImportPatterns {
    /**
     * Lookarounds keep " - " and ": " out of the match, so the value is only the name.
     */
    val MESSAGE_SEPARATOR_REGEX: Regex by lazy { Regex("^(.*?): ") }
    val USERNAME_SEPARATOR_REGEX: Regex by lazy { Regex("(?<= - )(.+?)(?=: )") }
    val WHATSAPP_REGEX: Regex by lazy { Regex("(?<=(content://))(.+?|)(com.whatsapp.provider.media/export_chat_folder/)(.+?)(@)(.+?)") }
}
