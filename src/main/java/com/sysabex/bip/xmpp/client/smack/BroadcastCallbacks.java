/*
 * Handles the two events of the broadcast-list fetch as one Consumer. The selector is chosen at
 * construction, and it decides which event is logged.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.Consumer;

/** The broadcast-list fetch: 0 its answer (marks the one-time fetch done), 1 its start. */
public final class BroadcastCallbacks implements Consumer {
    public final Object owner;
    public final int selector;

    public BroadcastCallbacks(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        // Only selector 0 counts as the answer; any other selector is logged as the request's
        // start.
        if (selector == 0) {
            AppLogger.info("BroadcastListManager", "broadcast lists: " + value);
            // The flag is set on every selector-0 call, whatever the answer contains.
            UpdateFlags.setBoolean("OLD_BROADCASTLISTS_FETCHED", true);
        } else {
            AppLogger.debug("BroadcastListManager", "broadcast lists requested");
        }
    }
}
