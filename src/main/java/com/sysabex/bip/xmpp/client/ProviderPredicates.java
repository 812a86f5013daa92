package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.e2e.E2eFeatureFlags;

import dagger.Lazy;

import io.reactivex.functions.Predicate;

/** Feature-update filters of the presenter that ask an injected provider, one per selector. */
public final class ProviderPredicates implements Predicate<Object> {
    public final Lazy provider;
    public final int selector;

    public ProviderPredicates(Lazy provider, int selector) {
        this.provider = provider;
        this.selector = selector;
    }

    @Override
    public boolean test(Object update) {
        switch (selector) {
            case 0: // only while one-to-one E2E is on
                return ((E2eFeatureFlags) provider.get()).isEnabled();
            case 2: // E2E (one-to-one or group) has been switched on
                E2eFeatureFlags flags = (E2eFeatureFlags) provider.get();
                return flags.isEnabled() || flags.isGroupEnabled();
            default: // 1: nothing in the tree tells what the data store decides here: let it pass
                return true;
        }
    }
}
