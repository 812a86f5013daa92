package com.sysabex.bip.ui.chat;

/** A group or broadcast chat: the same screen, its messages stamped with the group's JID. */
public class GroupChatActivity extends OneToOneChatActivity {
}
