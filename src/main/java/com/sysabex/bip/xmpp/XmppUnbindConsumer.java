package com.sysabex.bip.xmpp;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The unbind manager's stream consumers. 0: the active login session's last time; what the manager does with it is
 * told nowhere in the tree, so it is only logged.
 */
public final class XmppUnbindConsumer implements Consumer<Object> {

    private final XmppUnbindManagerImpl manager;
    private final int selector;

    public XmppUnbindConsumer(XmppUnbindManagerImpl manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        AppLogger.debug("XmppUnbindManagerImpl", "login session last time: " + value);
    }
}
