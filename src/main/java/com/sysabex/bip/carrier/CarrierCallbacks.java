package com.sysabex.bip.carrier;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Logging hooks that carry a jid: 5 a user's status arrived, 6 starting a transfer failed. */
public final class CarrierCallbacks implements Consumer {
    public final String jid;
    public final int selector;

    public CarrierCallbacks(String jid, int selector) {
        this.jid = jid;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        if (selector == 6) {
            AppLogger.error("MessagingPresenter", "transfer " + jid + " failed", value);
        } else {
            AppLogger.debug("MessagingPresenter", "status of " + jid + ": " + value);
        }
    }
}
