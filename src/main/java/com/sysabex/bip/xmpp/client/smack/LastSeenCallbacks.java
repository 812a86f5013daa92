/*
 * Logs the progress of the last seen status request under its packet id. Selector 2 logs the value
 * it gets as an error; any other selector logs a debug line saying the request went out.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Packet;

/** Logging around the last seen status request: 2 its failure, 3 its start. */
public final class LastSeenCallbacks implements Consumer {
    public final Packet request;
    public final int selector;

    public LastSeenCallbacks(Packet request, int selector) {
        this.request = request;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        if (selector == 2) {
            AppLogger.error("IqManager", "last seen status " + request.getPacketID() + " failed", value);
        } else {
            AppLogger.debug("IqManager", "last seen status " + request.getPacketID() + " requested");
        }
    }
}
