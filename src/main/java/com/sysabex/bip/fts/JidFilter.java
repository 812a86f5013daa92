/*
 * An Rx predicate that lets an update through only when it is a Pair whose first element equals
 * packetId.
 */
package com.sysabex.bip.fts;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

/** 0: the transfer results (packet id, code) of one packet id. */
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
        // A null packetId rejects every update, and an update that is not a Pair throws
        // ClassCastException.
        return packetId != null && packetId.equals(((Pair<?, ?>) update).getFirst());
    }
}
