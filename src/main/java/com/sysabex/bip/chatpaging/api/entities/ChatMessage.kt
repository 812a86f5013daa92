package com.sysabex.bip.chatpaging.api.entities

/**
 * A message as the paged chat list binds it: its type value (MessageType), whether its media is on the
 * device, its body, its option bits (MessageMask), its chat, and its secret-message timer (seconds; 0 for
 * none) and state (-1 when it is no secret message).
 */
class ChatMessage(
    val type: Int,
    val isDownloaded: Boolean,
    val content: String? = null,
    val mask: Int = 0,
    val chatId: String? = null,
    val ephemeralTimeout: Int = 0,
    val ephemeralState: Int = -1,
    /** A structured message's content as JSON (a multi-location message's places). */
    val json: String? = null,
)
