package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Stateless logging hooks of the IQ requests (24: the blacklist fetch starts). */
public final class SmackStaticCallbacks implements Consumer {
    public final int selector;

    public SmackStaticCallbacks(int selector) {
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        AppLogger.debug("IqManager", selector == 24 ? "blacklist requested" : "callback " + selector + ": " + value);
    }
}
