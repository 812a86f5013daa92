package com.applovin.exoplayer2.e.i;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** An Rx error end under an obfuscated library name ([id] tells the call sites apart): logs the error. */
public final class a0 implements Consumer<Throwable> {
    private final int id;

    public a0(int id) {
        this.id = id;
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.error("a0", "error " + id, error);
    }
}
