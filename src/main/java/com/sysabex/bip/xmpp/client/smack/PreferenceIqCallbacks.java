/*
 * Logs the progress of the preferences request under its packet id. Selector 0 logs the value it
 * gets as an error; any other selector logs a debug line saying the request went out.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Packet;

/** Logging around the preferences request: 0 its failure, 1 its start. */
public final class PreferenceIqCallbacks implements Consumer {
    public final Packet request;
    public final int selector;

    public PreferenceIqCallbacks(Packet request, int selector) {
        this.request = request;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        if (selector == 0) {
            AppLogger.error("IqManager", "preferences " + request.getPacketID() + " failed", value);
        } else {
            AppLogger.debug("IqManager", "preferences " + request.getPacketID() + " requested");
        }
    }
}
