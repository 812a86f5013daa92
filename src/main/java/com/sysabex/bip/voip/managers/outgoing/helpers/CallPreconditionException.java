package com.sysabex.bip.voip.managers.outgoing.helpers;

import shared.Checks;

public final class CallPreconditionException extends Exception {

    public final String messageForUser;
    public final String messageForLog;

    public CallPreconditionException(String messageForUser, String messageForLog) {
        // getMessage() and stack traces carry the log text, never messageForUser.
        super(messageForLog);
        Checks.checkNotNullParameter((Object) messageForUser, "messageForUser");
        Checks.checkNotNullParameter((Object) messageForLog, "messageForLog");
        this.messageForUser = messageForUser;
        this.messageForLog = messageForLog;
    }
}
