package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Results that carry an int value and a flag: 0 the gallery migration's outcome, 1 the server's
 * answer to the profile avatar flag. Both are logged (nothing in the tree keeps them).
 */
public final class IntFlagCallbacks implements Consumer {
    public final int value;
    public final boolean flag;
    public final int selector;
    public final Object owner;

    public IntFlagCallbacks(int value, boolean flag, int selector, Object owner) {
        this.value = value;
        this.flag = flag;
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        String what = selector == 0 ? "gallery migration" : "avatar flag";
        AppLogger.info("MessagingPresenter", what + " " + value + "/" + flag + ": " + result);
    }
}
