package common;

import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;

/** The message list's listener on screens where the messages are only shown (message info): taps do nothing. */
public final class ChatListAdapterListener implements ChatListAdapter.OnMessageClickListener, ChatListAdapter.OnMessageLongClickListener {
    public static final ChatListAdapterListener INSTANCE = new ChatListAdapterListener();

    private ChatListAdapterListener() {
    }

    @Override
    public void onMessageClick(String pid, int position) {
    }

    @Override
    public boolean onMessageLongClick(String pid, int position) {
        return false;
    }
}
