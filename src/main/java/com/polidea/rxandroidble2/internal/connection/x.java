package com.polidea.rxandroidble2.internal.connection;

import io.reactivex.functions.Function;

/**
 * The app's mapping step (its code, under a library package name). 24: see apply. 25: an E2E feature update on its
 * way to the data store; what it turns into is told nowhere, so it goes on as is.
 */
public final class x implements Function {
    public final Object owner;
    public final int selector;

    public x(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        if (selector == 24) {
            // XmppUnbindManagerImpl's login-session switchMap: the session's last time goes on as a stream of itself.
            return io.reactivex.Observable.just(value);
        }
        return value;
    }
}
