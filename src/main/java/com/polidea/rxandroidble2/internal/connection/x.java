package com.polidea.rxandroidble2.internal.connection;

import io.reactivex.functions.Function;

/**
 * The app's mapping step (its code, under a library package name). 24: see apply. 25: an E2E feature update on its
 * way to the data store; what it turns into is told nowhere, so it goes on as is. 20: a discover service list answer
 * is stored in the discover database, then the discover tab is asked to show what it holds.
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
        if (selector == 20) {
            com.sysabex.bip.discover.module.DiscoverModule module = (com.sysabex.bip.discover.module.DiscoverModule)
                    com.sysabex.biputil.modulemanagement.ModuleRegistry.get(com.sysabex.bip.discover.module.DiscoverModuleApi.class);
            return module.store(com.sysabex.bip.AppContextHolder.getContext(),
                            (com.sysabex.bip.discover.net.entity.listservices.ListServicesResponse) value)
                    .doOnSuccess(stored -> module.refreshSubject.onNext(Boolean.TRUE))
                    .toObservable();
        }
        if (selector == 24) {
            // XmppUnbindManagerImpl's login-session switchMap: the session's last time goes on as a stream of itself.
            return io.reactivex.Observable.just(value);
        }
        return value;
    }
}
