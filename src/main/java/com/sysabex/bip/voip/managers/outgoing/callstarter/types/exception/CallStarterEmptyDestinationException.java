/*
 * Checked exception that carries one text, passed to Exception as its message and also kept in a
 * field that getMessageForLog returns unchanged.
 */
package com.sysabex.bip.voip.managers.outgoing.callstarter.types.exception;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CallStarterEmptyDestinationException extends Exception {
    public static final int $stable = 0;
    private final String messageForLog;

    public CallStarterEmptyDestinationException(String messageForLog) {
        super(messageForLog);
        this.messageForLog = messageForLog;
    }

    public final String getMessageForLog() {
        return this.messageForLog;
    }
}
