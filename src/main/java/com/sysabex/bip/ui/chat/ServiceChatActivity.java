package com.sysabex.bip.ui.chat;

/** A chat with a service account: the same screen as a one-to-one chat. */
public class ServiceChatActivity extends OneToOneChatActivity {

    /** The template bubble that takes what this screen gets for it (a scanned code). */
    public common.ActionListener actionListener;
}
