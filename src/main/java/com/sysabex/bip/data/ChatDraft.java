package com.sysabex.bip.data;

/** A chat's unsent text, kept in the app's ChatDataStore while the chat is closed. */
public final class ChatDraft {
    public final String text;

    public ChatDraft(String text) {
        this.text = text;
    }
}
