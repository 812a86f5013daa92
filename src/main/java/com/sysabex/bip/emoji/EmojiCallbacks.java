/*
 * An RxJava Consumer that can serve as an error handler. It logs under the tag IqManager, with the
 * int key and value in the message, and does not rethrow.
 */
package com.sysabex.bip.emoji;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** 1: setting a preference (key/value) failed: logged. */
public final class EmojiCallbacks implements Consumer {
    public final int key;
    public final int value;
    public final int selector;

    public EmojiCallbacks(int key, int value, int selector) {
        this.key = key;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void accept(Object error) {
        AppLogger.error("IqManager", "preference " + key + "=" + value + " failed", error);
    }
}
