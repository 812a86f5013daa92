package com.sysabex.bip.workmanager;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** 2: handed to the GroupChatManager, which never calls it in the tree: it only logs what it gets. */
public final class WorkCallbacks implements Consumer {
    public final Object owner;
    public final int selector;

    public WorkCallbacks(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        AppLogger.debug("GroupChatManager", "callback " + selector + ": " + value);
    }
}
