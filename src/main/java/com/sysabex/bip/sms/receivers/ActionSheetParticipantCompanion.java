/*
 * An RxJava Consumer that writes the value it receives to the debug log under the SmsSentReceiver
 * tag.
 */
package com.sysabex.bip.sms.receivers;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** 0: the count of SMS rows SmsSentReceiver's status write changed: logged. */
public final class ActionSheetParticipantCompanion implements Consumer<Object> {
    public final Object owner;
    public final int selector;

    public ActionSheetParticipantCompanion(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(Object updated) {
        // The value is joined to the text with string concatenation, so a null is logged as "null"
        // and does not throw.
        AppLogger.debug("SmsSentReceiver", "status stored, rows: " + updated);
    }
}
