package com.sysabex.bip.xmpp.client.smack;

import java.util.concurrent.Callable;

/**
 * The first step of the user info (2) / status (3) fetches. The request they build is told nowhere
 * in the tree, so they hand on what they were given (the jids / the jid).
 */
public final class IqCallables implements Callable {
    public final IqManager manager;
    public final Object value;
    public final int selector;

    public IqCallables(IqManager manager, Object value, int selector) {
        this.manager = manager;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object call() {
        return value;
    }
}
