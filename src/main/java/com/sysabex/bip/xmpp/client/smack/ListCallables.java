/*
 * Gives a new ArrayList with the list's current items, so work on the result does not change the
 * list it was copied from.
 */
package com.sysabex.bip.xmpp.client.smack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** 2: a copy of the user list to check. */
public final class ListCallables implements Callable {
    public final List list;
    public final int selector;

    public ListCallables(List list, int selector) {
        this.list = list;
        this.selector = selector;
    }

    @Override
    public Object call() {
        return new ArrayList<>(list);
    }
}
