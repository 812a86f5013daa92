package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.content.Intent;

/** A channel's chat (EXTRA_WITH_JID: the channel's JID): the same screen as a one-to-one chat. */
public class ChannelChatActivity extends OneToOneChatActivity {
    /** The post of the channel that a channel-post link opens the chat at. */
    public static final String EXTRA_MESSAGE_PID = "EXTRA_MESSAGE_PID";

    /** The chat of the channel [channelJid], at its post [messagePid]. */
    public static Intent getStartIntent(Context context, String channelJid, String messagePid) {
        return new Intent(context, ChannelChatActivity.class)
                .putExtra(ChatHelper.EXTRA_WITH_JID, channelJid)
                .putExtra(EXTRA_MESSAGE_PID, messagePid);
    }
}
