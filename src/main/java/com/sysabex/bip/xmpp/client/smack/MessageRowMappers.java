package com.sysabex.bip.xmpp.client.smack;

import io.reactivex.functions.Function;

/** 3: a loaded message row as the message manager takes it; the row's shape is told nowhere, so it goes on as is. */
public final class MessageRowMappers implements Function {
    public final Object manager;
    public final int selector;

    public MessageRowMappers(Object manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public Object apply(Object row) {
        return row;
    }
}
