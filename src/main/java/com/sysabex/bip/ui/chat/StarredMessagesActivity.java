package com.sysabex.bip.ui.chat;

/** The chat screen of the user's starred messages (a chat screen whose rows show no star of their own). */
public abstract class StarredMessagesActivity extends BaseChatActivityJava {
}
