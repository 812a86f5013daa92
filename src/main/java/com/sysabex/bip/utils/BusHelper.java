package com.sysabex.bip.utils;

import o.EventBus;

/** Posts on the app's event bus. */
public final class BusHelper {
    private BusHelper() {
    }

    public static void post(Object event) {
        EventBus.events.onNext(event);
    }
}
