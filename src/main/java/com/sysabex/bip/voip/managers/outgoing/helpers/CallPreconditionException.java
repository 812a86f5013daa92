package com.sysabex.bip.voip.managers.outgoing.helpers;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class CallPreconditionException extends Exception {

    public final String messageForUser;
    public final String messageForLog;

    public CallPreconditionException(String messageForUser, String messageForLog) {
        // getMessage() and stack traces carry the log text, never messageForUser.
        super(messageForLog);
        NullChecks.checkNotNullParameter((Object) messageForUser, "messageForUser");
        NullChecks.checkNotNullParameter((Object) messageForLog, "messageForLog");
        this.messageForUser = messageForUser;
        this.messageForLog = messageForLog;
    }
}
