package com.sysabex.secretchat.logic.module

/** The secret (timed) chats: when a secret message's countdown has run out, and forgetting a chat. */
interface SecretChatModule {
    /** True once timerMillis have passed since the countdown of packetId started. */
    fun isExpired(packetId: String, now: Long, timerMillis: Long): Boolean

    fun removeChat(jid: String)
}
