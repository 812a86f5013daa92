package com.sysabex.biputil.chat

/** A chat member's typing state (XMPP chat states, plus recording a voice message). */
enum class BipChatState {
    ACTIVE, COMPOSING, RECORDING, PAUSED, INACTIVE, GONE;

    /** Composing or recording: the chat list shows the member as busy. */
    fun isBusyChatState(): Boolean = this == COMPOSING || this == RECORDING
}
