package com.sysabex.bip.discover.db;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** A failed SMS chat send is logged (kind 21: an SMS, 19: an MMS photo); the message row keeps its failed state. */
public final class ErrorConsumer implements Consumer<Throwable> {
    private final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.error("SmsChat", kind == 21 ? "sms send failed" : "mms send failed", error);
    }
}
