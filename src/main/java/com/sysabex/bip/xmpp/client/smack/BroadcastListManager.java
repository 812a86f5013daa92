package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import common.MessageRepository;
import dagger.Lazy;

/** Holds what the broadcast-list requests need: the presenter's connection, the message store, the chat manager. */
public final class BroadcastListManager {
    public final MessagingPresenter presenter;
    public final MessageRepository messageRepository;
    public final Lazy chatManagerProvider;

    public BroadcastListManager(MessagingPresenter presenter, MessageRepository messageRepository, Lazy chatManagerProvider) {
        this.presenter = presenter;
        this.messageRepository = messageRepository;
        this.chatManagerProvider = chatManagerProvider;
    }
}
