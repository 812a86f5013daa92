package com.sysabex.entities.sql.reply

/** What a reply answers: a message, or a story. */
enum class ReplyType { MESSAGE, STORY }

/** A reply (pid) and what it answers (repliedPid), as its replied_message_xml holds it. */
data class ReplyModel(val pid: String, val repliedPid: String, val type: ReplyType, val xml: String)
