package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.Consumer;

/** One-time fetches that got their answer: 0 the muted-user lists, 1 the blacklist; the flag stops them running again. */
public final class IqResultCallbacks implements Consumer {
    public final IqManager manager;
    public final int selector;

    public IqResultCallbacks(IqManager manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        String flag = selector == 0 ? "OLD_MUTED_USER_LISTS_FETCHED" : "OLD_BLACKLIST_FETCHED";
        AppLogger.info("IqManager", flag + ": " + answer);
        UpdateFlags.setBoolean(flag, true);
    }
}
