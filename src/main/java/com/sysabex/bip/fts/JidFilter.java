package com.sysabex.bip.fts;

import io.reactivex.functions.Predicate;

/**
 * 0: the transfer updates of one packet id. The update's shape is told nowhere in the tree; an
 * update that is the packet id itself, or names it in its text, passes.
 */
public final class JidFilter implements Predicate<Object> {
    public final Object store;
    public final String packetId;
    public final int selector;

    public JidFilter(Object store, String packetId, int selector) {
        this.store = store;
        this.packetId = packetId;
        this.selector = selector;
    }

    @Override
    public boolean test(Object update) {
        return update != null && packetId != null && String.valueOf(update).contains(packetId);
    }
}
