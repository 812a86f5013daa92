package com.sysabex.data.entities

/**
 * Plain data class with no Room annotations. alias and avatar may be null.
 */
data class CommonConversationEntity(
    val messageContext: Int,
    val jid: String,
    val alias: String?,
    val avatar: String?
)
