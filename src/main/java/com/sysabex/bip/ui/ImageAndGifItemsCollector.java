package com.sysabex.bip.ui;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The picker's background work: 1 the contacts query (a cursor), 0 the contacts again as users (refresh);
 * 5 (collectTimsUsers' list) has nothing in the tree to say what it does, so it does nothing.
 */
public final class ImageAndGifItemsCollector implements Callable<Object>, Runnable {
    private final TimsUserPickerActivity picker;
    private final int selector;

    public ImageAndGifItemsCollector(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
        this.selector = selector;
    }

    public ImageAndGifItemsCollector(TimsUserPickerActivity picker, List<?> users, int selector) {
        this(picker, selector);
    }

    @Override
    public Object call() {
        return selector == 1 ? picker.queryContacts(null) : GalleryItemMapper.read(picker.queryContacts(null));
    }

    @Override
    public void run() {
    }
}
