package com.sysabex.entities.sql.reply

/** The message a reply answers, as the reply bar above the input shows it. */
data class RepliedMessageModel(
    val repliedPid: String,
    val text: String?,
    val messageType: Int,
    val senderJid: String?,
    val isReplyPrivately: Boolean = false,
)
