/*
 * Signals that an outgoing call failed a precondition, carrying one text for the user and one for
 * the log. The log text is also the exception's message.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class CallPreconditionException extends Exception {

    public final String messageForUser;
    public final String messageForLog;
    /** 1: the user text shows as a toast; 2: the number is barred (the barring alert shows). */
    public final int errorType;

    public CallPreconditionException(String messageForUser, String messageForLog) {
        // The two-argument form fixes errorType at 1, the toast case.
        this(messageForUser, messageForLog, 1);
    }

    public CallPreconditionException(String messageForUser, String messageForLog, int errorType) {
        super(messageForLog);
        NullChecks.checkNotNullParameter((Object) messageForUser, "messageForUser");
        NullChecks.checkNotNullParameter((Object) messageForLog, "messageForLog");
        this.messageForUser = messageForUser;
        this.messageForLog = messageForLog;
        this.errorType = errorType;
    }
}
