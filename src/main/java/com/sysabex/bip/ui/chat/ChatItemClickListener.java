package com.sysabex.bip.ui.chat;

/** A tap on a chat row (the chat screen's; the SMS chat hands it to its list adapter). */
public interface ChatItemClickListener {
    void onItemClick(String pid, int position);
}
