package com.sysabex.bip.xmpp.client;

import io.reactivex.functions.Function;

/**
 * Result mappers of the presenter: a batch of mapped messages (collectMessagesParallel) or the answer
 * to a mute request (muteChat). Neither shape is told by the tree beyond the chain, so the value goes on as is.
 */
public final class MessageMappers implements Function {
    public final Object owner;
    public final Object key;
    public final int count;

    public MessageMappers(Object manager, String account, int messageCount) {
        this.owner = manager;
        this.key = account;
        this.count = messageCount;
    }

    public MessageMappers(int muteHours, MessagingPresenter presenter, String chatJid) {
        this.owner = presenter;
        this.key = chatJid;
        this.count = muteHours;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
