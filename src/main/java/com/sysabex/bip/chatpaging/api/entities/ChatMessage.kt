package com.sysabex.bip.chatpaging.api.entities

/** A message as the paged chat list binds it: its type value (MessageType) and whether its media is on the device. */
class ChatMessage(
    val type: Int,
    val isDownloaded: Boolean
)
