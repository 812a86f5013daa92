package com.sysabex.bip.ui.chat;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Logs a chat screen step's error under the step's number. */
public final class ErrorConsumer implements Consumer<Throwable> {
    private final int step;

    public ErrorConsumer(int step) {
        this.step = step;
    }

    @Override
    public void accept(Throwable throwable) {
        AppLogger.e("ErrorConsumer", "step " + step + " failed", throwable);
    }
}
