package com.sysabex.biputil.chat;

/** What a chat partner is doing (XMPP chat states plus voice recording). */
public enum BipChatState {
    ACTIVE, COMPOSING, RECORDING, PAUSED, INACTIVE, GONE;

    /** Typing or recording: the chat shows the partner busy. */
    public boolean isBusyChatState() {
        return this == COMPOSING || this == RECORDING;
    }
}
