package com.applovin.exoplayer2.e.i;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** An Rx error end ([id] tells the call sites apart): logs the error. */
public final class RxErrorLogger implements Consumer<Throwable> {
    private final int id;

    public RxErrorLogger(int id) {
        this.id = id;
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.error("a0", "error " + id, error);
    }
}
