/*
 * Returns the string given at construction each time it is called, letting a fixed value start a
 * Callable-based chain; the selector never changes the result.
 */
package com.sysabex.bip.xmpp.client.smack;

import java.util.concurrent.Callable;

/** 0: the jid to load messages of. */
public final class StringCallables implements Callable {
    public final String value;
    public final int selector;

    public StringCallables(String value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object call() {
        return value;
    }
}
