package com.sysabex.bip.ui.chat;

/** A tap on a chat row's media (the chat screen's; the SMS chat hands it to its list adapter). */
public interface CallStateSnapshot {
    void onMediaClick(String pid);
}
