package com.sysabex.bip.discover.db;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Obfuscated dispatcher of error handlers, picked by index. 15: the trim bar's frames could not be read (logged). */
public final class SelectorConsumer implements Consumer<Throwable> {
    private final int index;

    public SelectorConsumer(int index) {
        this.index = index;
    }

    @Override
    public void accept(Throwable error) {
        if (index == 15) {
            AppLogger.error("VideoTrimView", "frame extraction failed", error);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
