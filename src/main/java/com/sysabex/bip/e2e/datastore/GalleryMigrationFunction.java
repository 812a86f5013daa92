package com.sysabex.bip.e2e.datastore;

import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 1: the gallery migration waits for the connection; once ONLINE the stored gallery state goes on.
 * What the migration sends is told nowhere in the tree.
 */
public final class GalleryMigrationFunction implements Function {
    public final MessagingPresenter presenter;
    public final int state;
    public final int selector;

    public GalleryMigrationFunction(MessagingPresenter presenter, int state, int selector) {
        this.presenter = presenter;
        this.state = state;
        this.selector = selector;
    }

    @Override
    public Object apply(Object connectionState) {
        return connectionState == ConnectionState.ONLINE ? Observable.just(state) : Observable.empty();
    }
}
