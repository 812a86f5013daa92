package com.sysabex.bip.sms.receivers;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** 6: the server's answer to the time sync IQ sent after the device time changed: logged. */
public final class SmsCallbacks implements Consumer {
    public final Object owner;
    public final int selector;

    public SmsCallbacks(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        AppLogger.debug("MessagingPresenter", "time sync answered: " + answer);
    }
}
