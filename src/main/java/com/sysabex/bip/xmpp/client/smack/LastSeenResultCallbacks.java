/*
 * Handles the answer to the last seen status request: it logs the answer with the request's packet
 * id and sets LAST_SEEN_STATUS_FETCHED through UpdateFlags.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Packet;

/** The last-seen setting arrived (0): the one-time fetch is marked done. */
public final class LastSeenResultCallbacks implements Consumer {
    public final IqManager manager;
    public final Packet request;
    public final int selector;

    public LastSeenResultCallbacks(IqManager manager, Packet request, int selector) {
        this.manager = manager;
        this.request = request;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        AppLogger.info("IqManager", "last seen status " + request.getPacketID() + ": " + answer);
        // Set for any answer that reaches here, since nothing checks the answer's content.
        UpdateFlags.setBoolean("LAST_SEEN_STATUS_FETCHED", true);
    }
}
