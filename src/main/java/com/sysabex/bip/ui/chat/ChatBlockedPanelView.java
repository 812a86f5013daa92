package com.sysabex.bip.ui.chat;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/** The panel shown in place of the input row when the chat takes none (chat_blocked_panel): its message line. */
public final class ChatBlockedPanelView {
    public final View view;
    public final TextView messageView;

    public ChatBlockedPanelView(View view) {
        this.view = view;
        this.messageView = view.findViewById(R.id.chat_blocked_text);
    }
}
