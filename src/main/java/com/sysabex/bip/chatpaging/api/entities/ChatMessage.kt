package com.sysabex.bip.chatpaging.api.entities

/**
 * A message as the paged chat list binds it: its type value (MessageType), whether its media is on the
 * device, its body and its option bits (MessageMask).
 */
class ChatMessage(
    val type: Int,
    val isDownloaded: Boolean,
    val content: String? = null,
    val mask: Int = 0,
)
