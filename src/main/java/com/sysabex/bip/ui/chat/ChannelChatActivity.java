package com.sysabex.bip.ui.chat;

/** A channel's chat (EXTRA_WITH_JID: the channel's JID): the same screen as a one-to-one chat. */
public class ChannelChatActivity extends OneToOneChatActivity {
}
