package com.google.firebase.remoteconfig.internal;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.BiConsumer;

import org.jivesoftware.smack.packet.Packet;

/** The app's logging step (its code, under a library package name): the wait for the connection before an E2E IQ ended. */
public final class E2eIqConnectionLogger implements BiConsumer<Object, Throwable> {
    public final Object owner;
    public final Packet iq;
    public final boolean highPriority;

    public E2eIqConnectionLogger(Object owner, Packet iq, boolean highPriority) {
        this.owner = owner;
        this.iq = iq;
        this.highPriority = highPriority;
    }

    @Override
    public void accept(Object state, Throwable error) {
        if (error != null) {
            AppLogger.warn("MessagingPresenter", "no connection for e2e iq " + iq.getPacketID(), error);
        } else {
            AppLogger.debug("MessagingPresenter", "sending e2e iq " + iq.getPacketID() + " (high priority " + highPriority
                    + ") in state " + state);
        }
    }
}
