package com.sysabex.bip.ui.chat.text.model

import com.sysabex.bip.ui.chat.text.TextParser


/** The text data stored beside a message: the users its text mentions. */
object TextDataFactory {
    /** Null when the text mentions nobody. */
    @JvmStatic
    fun create(parser: TextParser): TextData? =
        parser.mentionedJids.takeIf { it.isNotEmpty() }?.let { TextData(mentions = ArrayList<java.io.Serializable>(it)) }
}
