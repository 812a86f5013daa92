/*
 * Logs the answer to an E2E key IQ together with that IQ's packet id, so the log line can be
 * matched to its request.
 */
package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** After an E2E key IQ went through (0): logged with the IQ's packet id. */
public final class E2eIqCallbacks implements Consumer {
    public final MessagingPresenter presenter;
    public final org.jivesoftware.smack.packet.Packet iq;
    public final int selector;

    public E2eIqCallbacks(MessagingPresenter presenter, org.jivesoftware.smack.packet.Packet iq, int selector) {
        this.presenter = presenter;
        this.iq = iq;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        // The answer is joined by string concatenation, so a null answer is logged as "null".
        AppLogger.info("MessagingPresenter", "e2e iq " + iq.getPacketID() + " answered: " + answer);
    }
}
