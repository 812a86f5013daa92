package com.sysabex.bip.ui.chat.forward;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Obfuscated dispatcher of error handlers, picked by index. 5: the trim bar's frames could not be read (logged). */
public final class MediaAddTextDialog implements Consumer<Throwable> {
    private final int index;

    public MediaAddTextDialog(int index) {
        this.index = index;
    }

    @Override
    public void accept(Throwable error) {
        if (index == 5) {
            AppLogger.error("VideoTrimView", "frame extraction failed", error);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
