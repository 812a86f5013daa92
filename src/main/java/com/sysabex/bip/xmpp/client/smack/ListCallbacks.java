/*
 * Gathers items into a shared list as they arrive, then logs how many it holds.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

import java.util.List;

/** collectMessagesParallel: 0 collects each mapped message, 1 reports how many were collected. */
public final class ListCallbacks implements Consumer {
    public final List list;
    public final int selector;

    public ListCallbacks(List list, int selector) {
        this.list = list;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        if (selector == 0) {
            // Locks the list itself, because parallel streams can call accept from several threads
            // at once and they all share this list.
            synchronized (list) {
                list.add(value);
            }
        } else {
            // Any selector other than 0 logs the list's current size.
            AppLogger.debug("MessageManager", "collected " + list.size() + " messages");
        }
    }
}
