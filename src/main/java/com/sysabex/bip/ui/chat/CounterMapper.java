package com.sysabex.bip.ui.chat;

import io.reactivex.functions.Function;

/**
 * Selector mapper of the Rx chains. Case 21 (CustomGalleryItem.dispatchPaths): nothing in the tree shows what it
 * makes of a path, so it passes the value on.
 */
public final class CounterMapper implements Function<Object, Object> {
    private final int selector;

    public CounterMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
