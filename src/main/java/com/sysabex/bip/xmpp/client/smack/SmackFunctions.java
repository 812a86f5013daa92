package com.sysabex.bip.xmpp.client.smack;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Steps of the presenter's fetches: 0 the online check of users (flatMap), 2 a loaded message
 * against the last-read mark, 5 the user info answer. What they compute is told nowhere in the tree,
 * so the value goes on as is.
 */
public final class SmackFunctions implements Function {
    public final Object first;
    public final Object second;
    public final int selector;

    public SmackFunctions(Object first, Object second, int selector) {
        this.first = first;
        this.second = second;
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        return selector == 0 ? Observable.just(value) : value;
    }
}
