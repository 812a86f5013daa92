package com.sysabex.data.util

import com.sysabex.entities.sql.reply.RepliedMessageModel

/** The message that the message [messageId] replies to was read (null: it is not on the device). */
data class RepliedMessageEvent(val messageId: String, val repliedMessage: RepliedMessageModel?)
