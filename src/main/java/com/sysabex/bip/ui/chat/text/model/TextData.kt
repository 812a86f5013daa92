package com.sysabex.bip.ui.chat.text.model

import java.io.Serializable

/** The formatting of a message text: its style ranges and its mentions. */
class TextData(val styles: List<Serializable> = emptyList(), val mentions: List<Serializable> = emptyList()) : Serializable {
    fun hasMentions() = mentions.isNotEmpty()

    fun hasStyles() = styles.isNotEmpty()
}
