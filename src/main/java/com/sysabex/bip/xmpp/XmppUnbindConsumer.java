package com.sysabex.bip.xmpp;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The unbind manager's stream consumers. 0: the active login session's last time; what the manager does with it is
 * told nowhere in the tree, so it is only logged. 1-5 (XmppUnbindInitializer): a message, a call state change, a
 * download's progress, an online state, a live location update: each makes the manager weigh the unbind again.
 */
public final class XmppUnbindConsumer implements Consumer<Object> {

    private static final String[] EVENTS = {"message", "call state", "download progress", "online state", "live location"};

    private final XmppUnbindManagerImpl manager;
    private final int selector;

    public XmppUnbindConsumer(XmppUnbindManagerImpl manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        if (selector == 0) {
            AppLogger.debug("XmppUnbindManagerImpl", "login session last time: " + value);
            return;
        }
        manager.reInit(EVENTS[selector - 1]);
    }
}
