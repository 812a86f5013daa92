package com.sysabex.bip.data;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * Selector completion action over a list. Case 2 (CustomGalleryItem.dispatchPaths): nothing in the tree shows what
 * happens to the list on completion, so it does nothing.
 */
public final class ListCompleteAction implements Action {
    private final List list;
    private final int selector;

    public ListCompleteAction(List list, int selector) {
        this.list = list;
        this.selector = selector;
    }

    @Override
    public void run() {
    }
}
