package com.sysabex.bip.voip.conference;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Consumers that carry one object: 2 the online state for the gallery preview helper, 3 an E2E
 * feature update for the data store, 4 an E2E IQ that went out. What the first two do with it is
 * told nowhere in the tree, so all are logged.
 */
public final class ConferenceCallbacks implements Consumer {
    public final Object owner;
    public final int selector;

    public ConferenceCallbacks(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        AppLogger.debug("MessagingPresenter", "callback " + selector + ": " + value);
    }
}
